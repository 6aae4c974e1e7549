/*
 * Builds medal tables and place-count standings for an event from its stored results or draw data,
 * then hands them to MedalTableWriter or, for the nation export, to an XML and PDF pipeline. Each
 * entry point follows the same path. It sets the result view state on the MainFrame singleton and
 * loads a result list. It can let the user narrow that list to chosen categories in a modal
 * dialog. ClubScores then builds a key list (club, club code, class or name), eighteen per-place
 * count lists and a weighted total, which are sorted together and passed as arrays to a writer.
 * The key list and every place array stay index-aligned throughout, so position i in each refers
 * to the same key.
 */
package org.belrerio.set.output;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.export2.MedalXmlBuilder;
import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.extension.medals.CompetitionMedals;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.placement.MedalTableWriter;
import org.belrerio.set.placement.PlaceListBuilder;

import org.belrerio.set.ranking2.ClubScores;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTableBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTablesBean;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Erzeugt die Medaillenspiegel.
 * 
 */
public class MedalTables {

	/**
	 * Selectors for the grouping of a medal table. showMedalsFiltered branches only on the values
	 * 0 to 3 and folds TYPE_MALE and TYPE_FEMALE into 3, so passing either of those there gives a
	 * table grouped like TYPE_NATION over all results, not restricted by gender. showGenderMedals
	 * takes 4 and 5 as its own type argument. Note that TYPE_CLASS is 1 and TYPE_CLUB_SHORT is 2.
	 */
	public static final int TYPE_CLUB = 0;
	public static final int TYPE_CLASS = 1;
	public static final int TYPE_CLUB_SHORT = 2;
	public static final int TYPE_NATION = 3;
	public static final int TYPE_MALE = 4;
	public static final int TYPE_FEMALE = 5;

	/**
	 * Erzeugt den Medaillenspiegel.
	 * 
	 * @param	type			0 = Medaillenspiegel nach Vereinen
	 * 							2 = Medaillenspiegel nach Vereinskürzeln
	 * 							1 = Medaillenspiegel nach IBSA-Starterkategorien (z.B. VIA, VIB, VIC, VID, Blind)
	 * 							3 = Medaillenspiegel nach Länder
	 * @param	showresult		3 = drei Platzierungen, 100 = Anzahl per Dialog auswählen, sonst fünf Platzierungen
	 * 
	 */
	public static void showMedalsByResult(int type, int showresult, int vernr) {

		// Delegates with a null category list, which skips the category-id filter in
		// showMedalsFiltered; the interactive category selection still applies when it is enabled
		// in the settings.
		showMedalsFiltered(type, showresult, vernr, null);

	}

	/**
	 * Erzeugt den Medaillenspiegel ggf. nur mit den gewünschten 
	 * Kategorien
	 * 
	 * @param	type			0 = Medaillenspiegel nach Vereinen
	 * 							2 = Medaillenspiegel nach Vereinskürzeln
	 * 							1 = Medaillenspiegel nach IBSA-Starterkategorien (z.B. VIA, VIB, VIC, VID, Blind)
	 * 							3 = Medaillenspiegel nach Länder
	 * @param	showresult		3 = drei Platzierungen, 100 = Anzahl per Dialog auswählen, sonst fünf Platzierungen
	 * @param	vernr			Veranstaltungs-ID
	 * @param	kategorie	Kategoriennummern, wenn nur bestimmte Kategorien affbereitet werden sollen
	 * 
	 */
	public static void showMedalsFiltered(int type, int showresult, int vernr, ArrayList<String> kategorie) {
		
		// Keeps the caller's value because showresult is overwritten by the dialog below. The
		// writer dispatch at the end branches on this original value, so 100 still selects the
		// place-list writers even when the dialog was cancelled and showresult fell back to 3.
		int showresultorig = 0 + showresult;
		// The gender types have no branch of their own below and are mapped to the name-keyed
		// nation grouping; this also sends them through the team-member load further down.
		if (type == TYPE_MALE) type = 3;
		if (type == TYPE_FEMALE) type = 3;
		
		// 100 means the number of places is chosen interactively. The dialog offers 1 to 18,
		// matching the eighteen place lists built below, and preselects places[7], which is 8.
		if (showresult == 100) {
			Object[] places = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18};
			
			// The cast to Integer holds because the offered options are boxed ints and the dialog
			// returns the chosen option object itself.
			Integer showresultnew = (Integer) JOptionPane.showInputDialog(
					null,
					Translator.translate("result.list.show"),
					Translator.translate("result.list.show"),
	               JOptionPane.QUESTION_MESSAGE,
	               null,
	               places,
	               places[7]);
			// A cancelled dialog returns null; the count then falls back to 3, so with 100
			// requested the table shows the first three place columns through the place-list
			// writer.
			if (showresultnew != null) {
				showresult = showresultnew;
			} else {
				showresult = 3;
			}
		}

		// Records the list type and the effective place count on the MainFrame singleton before
		// loading, so it holds the dialog's choice (for example 5) rather than 100.
		MainFrame.getInstance().setResultListType(0);
		MainFrame.getInstance().setResultType(showresult);
		
		EventResults reslist = null;
		// Nation tables, including the mapped gender types, load results with team members; every
		// other grouping uses the plain result load for the event.
		if (type == TYPE_NATION) {
			reslist = ResultQueries.loadResultsWithTeamMembers(vernr);
		} else {
			reslist = ResultQueries.loadResults(vernr);
		}
		// The setting is stored as text, and only the exact string "true" enables the category
		// selection dialog; any other value skips it and keeps every result.
		if (AppSettings.getSetMedalCategorySelectionList().equals("true")) {
			// The list shows the event's category names. Results are later matched against the
			// selected names through getCategory, so this filter works on names rather than ids.
			final JList<String> jlist = new JList<String>(ResultQueries.loadCategoryNames(vernr));
			JPanel plist = new JPanel();
			plist.setLayout(new BorderLayout());
			plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
			
			final JTextField tffilter = new JTextField(30);
			// Every edit of the filter text rebuilds the selection from scratch: all categories
			// whose name contains the text, ignoring case, are selected. An empty text matches
			// every name, so clearing the field selects the whole list. The three callbacks run
			// the same loop because inserts, removals and attribute changes are reported
			// separately.
			tffilter.getDocument().addDocumentListener(new DocumentListener() {
				  public void changedUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						// Scrolls to the first selected entry so that a match is visible while
						// typing.
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void removeUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void insertUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					}
			});
			// The combo offers predefined category matches. Index 0 is a blank placeholder, so no
			// match is active at first, and choosing the placeholder again leaves the current list
			// selection unchanged.
			final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<>();
			cbcatfilter.setRenderer(new CategoryCellRenderer());
			CategoryInfo2 pmdef = new CategoryInfo2();
			pmdef.setTitle(" ");
			cbcatfilter.addItem(pmdef);
			Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
			for (int i=0;i<pm.size();i++) {
				cbcatfilter.addItem(pm.get(i));
			}
			cbcatfilter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Choosing a real match replaces the current selection with exactly the listed
					// categories whose names listCategoryNamesByKnr returns for it; returned names
					// that are not in the list are ignored.
					if (cbcatfilter.getSelectedIndex() > 0){
						CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
						ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
						jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (catnames.contains(jlist.getModel().getElementAt(i)))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
						// The returned name list is needed only for this one selection pass and is
						// emptied afterwards.
						catnames.clear();
					}
				}
			}  ); 
			JPanel pnorth = new JPanel();
			// The filter text field sits above the match combo, both stacked in the north part of
			// the list panel.
			pnorth.setLayout(new GridLayout(2,1));
			pnorth.add(tffilter);
			pnorth.add(cbcatfilter);
			plist.add(pnorth, BorderLayout.NORTH);
			
			// The modal dialog blocks until it is closed. OK and closing the window are treated
			// alike, and the selection is read only afterwards.
			JOptionPane.showMessageDialog(
					null,
					plist,
					Translator.translate("medal.statistic.category.selection"),
					JOptionPane.PLAIN_MESSAGE); 
			
			// An empty selection means no restriction. Otherwise results are removed in place, and
			// the i-- after each removal re-examines the element that shifted into slot i. For
			// example, with results A, B, C and only A and C selected, removing B at index 1 moves
			// C to index 1, which is checked next.
			if (jlist.getSelectedValuesList().size() > 0) {
				for (int i=0;i<reslist.getResults().size();i++) {
					if (!jlist.getSelectedValuesList().contains(reslist.getResults().get(i).getCategory())) {
						reslist.getResults().remove(i);
						i--;
					}
				}
			}
		} 

		// A second filter, independent of the dialog, works by category id. Ids are compared as
		// strings, so a result with catId 12 survives only if the list contains "12". A null or
		// empty list keeps all results.
		if (kategorie != null && kategorie.size() > 0) {
			for (int i=0;i<reslist.getResults().size();i++) {
				if (!kategorie.contains(""+reslist.getResults().get(i).getCatId())) {
					reslist.getResults().remove(i);
					i--;
				}
			}
		}
		
		// Both filters may have removed everything; an empty list shows an error message instead
		// of a table.
		if (reslist.getResults().size() > 0) {
			
			// almain will hold the grouping keys; alres1 to alres18 will hold, for each key at the
			// same index, the count for places 1 to 18.
			ArrayList<String> almain = new ArrayList<String>();
			ArrayList<Long> alres1 = new ArrayList<Long>();
			ArrayList<Long> alres2 = new ArrayList<Long>();
			ArrayList<Long> alres3 = new ArrayList<Long>();
			ArrayList<Long> alres4 = new ArrayList<Long>();
			ArrayList<Long> alres5 = new ArrayList<Long>();
			ArrayList<Long> alres6 = new ArrayList<Long>();
			ArrayList<Long> alres7 = new ArrayList<Long>();
			ArrayList<Long> alres8 = new ArrayList<Long>();
			ArrayList<Long> alres9 = new ArrayList<Long>();
			ArrayList<Long> alres10 = new ArrayList<Long>();
			ArrayList<Long> alres11 = new ArrayList<Long>();
			ArrayList<Long> alres12 = new ArrayList<Long>();
			ArrayList<Long> alres13 = new ArrayList<Long>();
			ArrayList<Long> alres14 = new ArrayList<Long>();
			ArrayList<Long> alres15 = new ArrayList<Long>();
			ArrayList<Long> alres16 = new ArrayList<Long>();
			ArrayList<Long> alres17 = new ArrayList<Long>();
			ArrayList<Long> alres18 = new ArrayList<Long>();
			// The key collection and the tally method must match the same grouping, so each type
			// uses its own pair of ClubScores methods. A type outside 0 to 3 leaves almain empty,
			// and since no writer branch below matches it either, nothing is written and no
			// message appears.
			if (type == 0) {
				almain = ClubScores.collectClubKeys(reslist);
			}
			if (type == 2) {
				almain = ClubScores.collectClubKeysByCode(reslist);
			}
			if (type == 1) {
				almain = ClubScores.collectClubKeysByTriple(reslist);
			}
			if (type == 3) {
				almain = ClubScores.collectClubKeysByName(reslist);
			}
			// Each of the eighteen lists is prepared against almain before tallying, so that every
			// list can be addressed with the same index as almain in the steps below.
			ClubScores.padWithZeros(almain, alres1);
			ClubScores.padWithZeros(almain, alres2);
			ClubScores.padWithZeros(almain, alres3);
			ClubScores.padWithZeros(almain, alres4);
			ClubScores.padWithZeros(almain, alres5);
			ClubScores.padWithZeros(almain, alres6);
			ClubScores.padWithZeros(almain, alres7);
			ClubScores.padWithZeros(almain, alres8);
			ClubScores.padWithZeros(almain, alres9);
			ClubScores.padWithZeros(almain, alres10);
			ClubScores.padWithZeros(almain, alres11);
			ClubScores.padWithZeros(almain, alres12);
			ClubScores.padWithZeros(almain, alres13);
			ClubScores.padWithZeros(almain, alres14);
			ClubScores.padWithZeros(almain, alres15);
			ClubScores.padWithZeros(almain, alres16);
			ClubScores.padWithZeros(almain, alres17);
			ClubScores.padWithZeros(almain, alres18);

			if (type == 0) {
				ClubScores.tallyResults(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
			}
			if (type == 2) {
				ClubScores.tallyResultsByCode(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
			}
			if (type == 1) {
				ClubScores.tallyResultsByTriple(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
			}
			if (type == 3) {
				ClubScores.tallyResultsByName(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
			}
			
			// One weighted total per key, index-aligned with almain and computed from all eighteen
			// place lists. It is passed to the sort with the place arrays and to the place-list
			// writers.
			long[] intges = ClubScores.weightedScores(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);

			// The lists are turned into arrays here because the sort and the writers take arrays.
			String[] VermitMed = almain.toArray(new String[almain.size()]);
			long[] platz1 = ClubScores.toLongArray(alres1);
			long[] platz2 = ClubScores.toLongArray(alres2);
			long[] platz3 = ClubScores.toLongArray(alres3);
			long[] platz4 = ClubScores.toLongArray(alres4);
			long[] platz5 = ClubScores.toLongArray(alres5);
			long[] platz6 = ClubScores.toLongArray(alres6);
			long[] platz7 = ClubScores.toLongArray(alres7);
			long[] platz8 = ClubScores.toLongArray(alres8);
			long[] platz9 = ClubScores.toLongArray(alres9);
			long[] platz10 = ClubScores.toLongArray(alres10);
			long[] platz11 = ClubScores.toLongArray(alres11);
			long[] platz12 = ClubScores.toLongArray(alres12);
			long[] platz13 = ClubScores.toLongArray(alres13);
			long[] platz14 = ClubScores.toLongArray(alres14);
			long[] platz15 = ClubScores.toLongArray(alres15);
			long[] platz16 = ClubScores.toLongArray(alres16);
			long[] platz17 = ClubScores.toLongArray(alres17);
			long[] platz18 = ClubScores.toLongArray(alres18);
			
			// places holds references to the same arrays as platz1 to platz18. Because sortByScore
			// returns nothing, any reordering it does happens inside those arrays, so a later
			// selection from places sees the sorted order.
			ArrayList<long[]> places = new ArrayList<>();
			places.add(platz1);
			places.add(platz2);
			places.add(platz3);
			places.add(platz4);
			places.add(platz5);
			places.add(platz6);
			places.add(platz7);
			places.add(platz8);
			places.add(platz9);
			places.add(platz10);
			places.add(platz11);
			places.add(platz12);
			places.add(platz13);
			places.add(platz14);
			places.add(platz15);
			places.add(platz16);
			places.add(platz17);
			places.add(platz18);

			// Every array, including VermitMed and intges, is passed in one call so that a key and
			// its counts keep the same position whatever order results.
			ClubScores.sortByScore(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9, platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, intges);

			// There are three output shapes per grouping. An original value of 3 gives gold,
			// silver and bronze only. 100 gives the first showresult place arrays; for example, a
			// choice of 5 passes platz1 to platz5. Any other value gives places 1, 2, 3, 5 and 7
			// to the five-column writer.
			if (type == 0) {
				if (showresultorig == 3)
					MedalTableWriter.writeClubMedals(platz1, platz2, platz3, VermitMed, vernr);
				else if (showresultorig == 100) {
					// The selection is taken from places after sorting. showresult lies between 1
					// and 18 here, so get never runs past the eighteen entries.
					ArrayList<long[]> placesselect = new ArrayList<long[]>();
					for (int i=0;i<showresult;i++) {
						placesselect.add(places.get(i));
					}
					MedalTableWriter.writeClubPlaces(placesselect, VermitMed, vernr, intges);
				} else
					MedalTableWriter.writeClubMedals(platz1, platz2, platz3, platz5, platz7, VermitMed, vernr);
			}
			// Club-code grouping has the same three output shapes as the club table and uses the
			// code-specific writers.
			if (type == 2) {
				if (showresultorig == 3)
					MedalTableWriter.writeClubCodeMedals(platz1, platz2, platz3, VermitMed, vernr);
				else if (showresultorig == 100) {
					ArrayList<long[]> placesselect = new ArrayList<long[]>();
					for (int i=0;i<showresult;i++) {
						placesselect.add(places.get(i));
					}
					MedalTableWriter.writeClubCodePlaces(placesselect, VermitMed, vernr, intges);
				} else
					MedalTableWriter.writeClubCodeMedals(platz1, platz2, platz3, platz5, platz7, VermitMed, vernr);
			}
			// Class grouping has the same three output shapes and uses the class-specific writers.
			if (type == 1) {
				if (showresultorig == 3)
					MedalTableWriter.writeClassMedals(platz1, platz2, platz3, VermitMed, vernr);
				else if (showresultorig == 100) {
					ArrayList<long[]> placesselect = new ArrayList<long[]>();
					for (int i=0;i<showresult;i++) {
						placesselect.add(places.get(i));
					}
					MedalTableWriter.writeClassPlaces(placesselect, VermitMed, vernr, intges);
				} else
					MedalTableWriter.writeClassMedals(platz1, platz2, platz3, platz5, platz7, VermitMed, vernr);
			}
			// Nation grouping, which also covers the mapped gender types, uses the nation writers
			// for the three- and five-column tables.
			if (type == 3) {
				if (showresultorig == 3)
					MedalTableWriter.writeNationMedals(platz1, platz2, platz3, VermitMed, vernr);
				else if (showresultorig == 100) {
					ArrayList<long[]> placesselect = new ArrayList<long[]>();
					for (int i=0;i<showresult;i++) {
						placesselect.add(places.get(i));
					}
					MedalTableWriter.writeClubPlaces(placesselect, VermitMed, vernr, intges);
				} else
					MedalTableWriter.writeNationMedals(platz1, platz2, platz3, platz5, platz7, VermitMed, vernr);
			}
		} else {
			// Reached when loading or filtering left no results; nothing is written.
			new MessageDialog(Translator.translate("error.medals.create"));
		}
	}

	/**
	 * Erzeugt den Medaillenspiegel einer Veranstaltung
	 * 
	 * @param	vernr			Veranstaltungsnummer
	 * @param	isjudo			true, wenn es sich um eine Judo-Veranstaltung handelt
	 * 
	 */
	public static void showEventMedals(int vernr, boolean isjudo) {

		// The view is fixed to five places for event standings; unlike showMedalsFiltered, no
		// place count is asked for.
		MainFrame.getInstance().setResultListType(0);
		MainFrame.getInstance().setResultType(5);
		
		// Entries with draw and ranking data, keyed by an integer id. They are the source of the
		// place list and are passed again to key collection.
		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadDrawAndRankings(vernr);
		// eventcomp2 stays null unless the category dialog leaves a non-empty selection; when it
		// is set, key collection switches to the alternative method.
		HashMap<Integer, Athlete> eventcomp2 = null;
		// compclub starts empty and the same map is handed to key collection, both weighting calls
		// and the writer.
		HashMap<String, Integer> compclub = new HashMap<String, Integer>();
		EventResults reslist = null;

		// Places come from the draw data rather than from stored results; the judo flag is passed
		// straight to the builder.
		reslist = PlaceListBuilder.buildPlaceList(eventcomp, isjudo);
		
		// The category selection dialog works as in showMedalsFiltered, but here it also records
		// the ids of the categories that are kept.
		if (AppSettings.getSetMedalCategorySelectionList().equals("true")) {
			final JList<String> jlist = new JList<String>(ResultQueries.loadCategoryNames(vernr));
			JPanel plist = new JPanel();
			plist.setLayout(new BorderLayout());
			plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
			
			final JTextField tffilter = new JTextField(30);
			// On every edit, the typed text reselects the category names that contain it, ignoring
			// case.
			tffilter.getDocument().addDocumentListener(new DocumentListener() {
				  public void changedUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void removeUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void insertUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					}
			});
			final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<>();
			cbcatfilter.setRenderer(new CategoryCellRenderer());
			CategoryInfo2 pmdef = new CategoryInfo2();
			pmdef.setTitle(" ");
			cbcatfilter.addItem(pmdef);
			Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
			for (int i=0;i<pm.size();i++) {
				cbcatfilter.addItem(pm.get(i));
			}
			// Picking a predefined match selects its categories in the list; the blank first entry
			// does nothing.
			cbcatfilter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (cbcatfilter.getSelectedIndex() > 0){
						CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
						ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
						jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (catnames.contains(jlist.getModel().getElementAt(i)))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
						catnames.clear();
					}
				}
			}  ); 
			JPanel pnorth = new JPanel();
			pnorth.setLayout(new GridLayout(2,1));
			pnorth.add(tffilter);
			pnorth.add(cbcatfilter);
			plist.add(pnorth, BorderLayout.NORTH);
			
			JOptionPane.showMessageDialog(
					null,
					plist,
					Translator.translate("medal.statistic.category.selection"),
					JOptionPane.PLAIN_MESSAGE); 
		
			// catids collects each kept category id once, in the order first met; the contains
			// check skips duplicates.
			ArrayList<Integer> catids = new ArrayList<Integer>();
			if (jlist.getSelectedValuesList().size() > 0) {
				for (int i=0;i<reslist.getResults().size();i++) {
					// Unselected categories are dropped from reslist in place, and each kept
					// result contributes its category id for the registration reload.
					if (!jlist.getSelectedValuesList().contains(reslist.getResults().get(i).getCategory())) {
						reslist.getResults().remove(i);
						i--;
					} else {
						if (!catids.contains(reslist.getResults().get(i).getCatId())) catids.add(reslist.getResults().get(i).getCatId());
					}
				}
			}
			// Builds an SQL fragment from the ids. For example, ids 3 and 7 give " AND e.knr IN
			// (3,7) ", with the first id written without a leading comma. Without a selection
			// catids stays empty and no registrations are reloaded.
			if (catids.size() > 0) {
				String catfilter = " AND e.knr IN (";
				for (int i=0;i<catids.size();i++) {
					if (i == 0) catfilter += String.valueOf(catids.get(i));
					else catfilter += "," + String.valueOf(catids.get(i));
				}
				catfilter += ") ";
				// Registrations limited to the chosen categories; they are later passed together
				// with the unfiltered entry map to the alternative key collection.
				eventcomp2 = EntryQueries2.loadRegistrationsWithFilter(vernr, catfilter);
			}
		}
		
		if (reslist.getResults().size() > 0) {
			
			ArrayList<String> almain = new ArrayList<String>();
			ArrayList<Long> alres1 = new ArrayList<Long>();
			ArrayList<Long> alres2 = new ArrayList<Long>();
			ArrayList<Long> alres3 = new ArrayList<Long>();
			ArrayList<Long> alres4 = new ArrayList<Long>();
			ArrayList<Long> alres5 = new ArrayList<Long>();
			ArrayList<Long> alres6 = new ArrayList<Long>();
			ArrayList<Long> alres7 = new ArrayList<Long>();
			ArrayList<Long> alres8 = new ArrayList<Long>();
			ArrayList<Long> alres9 = new ArrayList<Long>();
			ArrayList<Long> alres10 = new ArrayList<Long>();
			ArrayList<Long> alres11 = new ArrayList<Long>();
			ArrayList<Long> alres12 = new ArrayList<Long>();
			ArrayList<Long> alres13 = new ArrayList<Long>();
			ArrayList<Long> alres14 = new ArrayList<Long>();
			ArrayList<Long> alres15 = new ArrayList<Long>();
			ArrayList<Long> alres16 = new ArrayList<Long>();
			ArrayList<Long> alres17 = new ArrayList<Long>();
			ArrayList<Long> alres18 = new ArrayList<Long>();
			// alresothers is an extra count list next to the eighteen place lists. It is prepared,
			// tallied, weighted and sorted with them, but only the non-judo writer receives it.
			ArrayList<Long> alresothers = new ArrayList<Long>();
			// With a category selection active, keys are collected from both the full and the
			// filtered entry maps; otherwise from the full map only.
			if (eventcomp2 != null)
				almain = ClubScores.collectClubKeysWithCountsAlt(reslist, eventcomp, compclub, eventcomp2);
			else
				almain = ClubScores.collectClubKeysWithCounts(reslist, eventcomp, compclub);
			ClubScores.padWithZeros(almain, alres1);
			ClubScores.padWithZeros(almain, alres2);
			ClubScores.padWithZeros(almain, alres3);
			ClubScores.padWithZeros(almain, alres4);
			ClubScores.padWithZeros(almain, alres5);
			ClubScores.padWithZeros(almain, alres6);
			ClubScores.padWithZeros(almain, alres7);
			ClubScores.padWithZeros(almain, alres8);
			ClubScores.padWithZeros(almain, alres9);
			ClubScores.padWithZeros(almain, alres10);
			ClubScores.padWithZeros(almain, alres11);
			ClubScores.padWithZeros(almain, alres12);
			ClubScores.padWithZeros(almain, alres13);
			ClubScores.padWithZeros(almain, alres14);
			ClubScores.padWithZeros(almain, alres15);
			ClubScores.padWithZeros(almain, alres16);
			ClubScores.padWithZeros(almain, alres17);
			ClubScores.padWithZeros(almain, alres18);
			ClubScores.padWithZeros(almain, alresothers);
			// The sport is read from the MainFrame singleton, not from the isjudo argument. The
			// two judo sport ids select the tally that fills the extra list, and every other sport
			// uses the alternative tally. The same check is repeated below for weighting, sorting
			// and output.
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO) ClubScores.tallyResultsWithOthers(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18, alresothers);
			else ClubScores.tallyResultsUpTo11(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18, alresothers);
			// intges2 and intges3 are zero-filled arrays sized to the key count. They are passed
			// only to the judo weighting and then to sortByThreeKeys together with intges; for
			// other sports they stay unused.
			long[] intges3 = new long[alres1.size()];
			long[] intges2 = new long[alres1.size()];
			// The club-bonus total is always computed first and is replaced for the judo sports,
			// so for every other sport it is the array that is sorted and written.
			long[] intges = ClubScores.weightedScoresWithClubBonus(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18, alresothers, compclub, almain);
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO) {
				intges = ClubScores.weightedScoresWithTiebreaks(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18, alresothers, compclub, almain, intges2, intges3);
			}

			String[] VermitMed = almain.toArray(new String[almain.size()]);
			long[] platz1 = ClubScores.toLongArray(alres1);
			long[] platz2 = ClubScores.toLongArray(alres2);
			long[] platz3 = ClubScores.toLongArray(alres3);
			long[] platz4 = ClubScores.toLongArray(alres4);
			long[] platz5 = ClubScores.toLongArray(alres5);
			long[] platz6 = ClubScores.toLongArray(alres6);
			long[] platz7 = ClubScores.toLongArray(alres7);
			long[] platz8 = ClubScores.toLongArray(alres8);
			long[] platz9 = ClubScores.toLongArray(alres9);
			long[] platz10 = ClubScores.toLongArray(alres10);
			long[] platz11 = ClubScores.toLongArray(alres11);
			long[] platz12 = ClubScores.toLongArray(alres12);
			long[] platz13 = ClubScores.toLongArray(alres13);
			long[] platz14 = ClubScores.toLongArray(alres14);
			long[] platz15 = ClubScores.toLongArray(alres15);
			long[] platz16 = ClubScores.toLongArray(alres16);
			long[] platz17 = ClubScores.toLongArray(alres17);
			long[] platz18 = ClubScores.toLongArray(alres18);
			// The extra list is converted like the place lists so it can be reordered together
			// with them.
			long[] platzothers = ClubScores.toLongArray(alresothers);
			
			// Judo output shows places 1, 2, 3, 5, 7 and 11; other sports also show place 9 and
			// the extra list. Both writers receive the totals and compclub.
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_JUDO || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JUDO) {
				ClubScores.sortByThreeKeys(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9, platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, platzothers, intges, intges2, intges3);
				MedalTableWriter.writeEventMedals(platz1, platz2, platz3, platz5, platz7, platz11, intges, VermitMed, vernr, compclub);
			} else {
				ClubScores.sortByScoreWithOthers(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9, platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, platzothers, intges);
				MedalTableWriter.writeEventMedals(platz1, platz2, platz3, platz5, platz7, platz9, platz11, platzothers, intges, VermitMed, vernr, compclub);
			}
		} else {
			// Reached when the place list or the category selection left no results.
			new MessageDialog(Translator.translate("error.medals.create"));
		}
	}

	/**
	 * Generiert den Medaillenspiegel mit den ersten acht Plätzen pro Kategorie
	 * 
	 * @param	vernr			Veranstaltungsnummer
	 * 
	 */
	public static void showTopPlaceMedals(int vernr) {

		// Result type 8 matches the eight place columns written at the end.
		MainFrame.getInstance().setResultListType(0);
		MainFrame.getInstance().setResultType(8);
		
		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadDrawAndRankings(vernr);
		HashMap<String, Integer> compclub = new HashMap<String, Integer>();
		EventResults reslist = null;

		// Places are built from draw data with the judo flag off, whatever sport is selected.
		reslist = PlaceListBuilder.buildPlaceList(eventcomp, false);
		
		// Optional category selection as in the other methods; unlike showEventMedals, no ids are
		// collected and no registrations are reloaded.
		if (AppSettings.getSetMedalCategorySelectionList().equals("true")) {
			final JList<String> jlist = new JList<String>(ResultQueries.loadCategoryNames(vernr));
			JPanel plist = new JPanel();
			plist.setLayout(new BorderLayout());
			plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
			
			final JTextField tffilter = new JTextField(30);
			tffilter.getDocument().addDocumentListener(new DocumentListener() {
				  public void changedUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void removeUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void insertUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					}
			});
			final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<>();
			cbcatfilter.setRenderer(new CategoryCellRenderer());
			CategoryInfo2 pmdef = new CategoryInfo2();
			pmdef.setTitle(" ");
			cbcatfilter.addItem(pmdef);
			Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
			for (int i=0;i<pm.size();i++) {
				cbcatfilter.addItem(pm.get(i));
			}
			cbcatfilter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (cbcatfilter.getSelectedIndex() > 0){
						CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
						ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
						jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (catnames.contains(jlist.getModel().getElementAt(i)))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
						catnames.clear();
					}
				}
			}  ); 
			JPanel pnorth = new JPanel();
			pnorth.setLayout(new GridLayout(2,1));
			pnorth.add(tffilter);
			pnorth.add(cbcatfilter);
			plist.add(pnorth, BorderLayout.NORTH);
			
			JOptionPane.showMessageDialog(
					null,
					plist,
					Translator.translate("medal.statistic.category.selection"),
					JOptionPane.PLAIN_MESSAGE); 
		
			// Keeps only the results of selected categories; with nothing selected every result
			// stays.
			if (jlist.getSelectedValuesList().size() > 0) {
				for (int i=0;i<reslist.getResults().size();i++) {
					if (!jlist.getSelectedValuesList().contains(reslist.getResults().get(i).getCategory())) {
						reslist.getResults().remove(i);
						i--;
					} 
				}
			}
		}
		
		if (reslist.getResults().size() > 0) {
			
			ArrayList<String> almain = new ArrayList<String>();
			ArrayList<Long> alres1 = new ArrayList<Long>();
			ArrayList<Long> alres2 = new ArrayList<Long>();
			ArrayList<Long> alres3 = new ArrayList<Long>();
			ArrayList<Long> alres4 = new ArrayList<Long>();
			ArrayList<Long> alres5 = new ArrayList<Long>();
			ArrayList<Long> alres6 = new ArrayList<Long>();
			ArrayList<Long> alres7 = new ArrayList<Long>();
			ArrayList<Long> alres8 = new ArrayList<Long>();
			ArrayList<Long> alres9 = new ArrayList<Long>();
			ArrayList<Long> alres10 = new ArrayList<Long>();
			ArrayList<Long> alres11 = new ArrayList<Long>();
			ArrayList<Long> alres12 = new ArrayList<Long>();
			ArrayList<Long> alres13 = new ArrayList<Long>();
			ArrayList<Long> alres14 = new ArrayList<Long>();
			ArrayList<Long> alres15 = new ArrayList<Long>();
			ArrayList<Long> alres16 = new ArrayList<Long>();
			ArrayList<Long> alres17 = new ArrayList<Long>();
			ArrayList<Long> alres18 = new ArrayList<Long>();
			
			// Always grouped by club key. All eighteen place lists go into the weighting even
			// though only eight columns are written.
			almain = ClubScores.collectClubKeys(reslist);
			ClubScores.padWithZeros(almain, alres1);
			ClubScores.padWithZeros(almain, alres2);
			ClubScores.padWithZeros(almain, alres3);
			ClubScores.padWithZeros(almain, alres4);
			ClubScores.padWithZeros(almain, alres5);
			ClubScores.padWithZeros(almain, alres6);
			ClubScores.padWithZeros(almain, alres7);
			ClubScores.padWithZeros(almain, alres8);
			ClubScores.padWithZeros(almain, alres9);
			ClubScores.padWithZeros(almain, alres10);
			ClubScores.padWithZeros(almain, alres11);
			ClubScores.padWithZeros(almain, alres12);
			ClubScores.padWithZeros(almain, alres13);
			ClubScores.padWithZeros(almain, alres14);
			ClubScores.padWithZeros(almain, alres15);
			ClubScores.padWithZeros(almain, alres16);
			ClubScores.padWithZeros(almain, alres17);
			ClubScores.padWithZeros(almain, alres18);

			ClubScores.tallyResults(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
			long[] intges = ClubScores.weightedScores(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);

			String[] VermitMed = almain.toArray(new String[almain.size()]);
			long[] platz1 = ClubScores.toLongArray(alres1);
			long[] platz2 = ClubScores.toLongArray(alres2);
			long[] platz3 = ClubScores.toLongArray(alres3);
			long[] platz4 = ClubScores.toLongArray(alres4);
			long[] platz5 = ClubScores.toLongArray(alres5);
			long[] platz6 = ClubScores.toLongArray(alres6);
			long[] platz7 = ClubScores.toLongArray(alres7);
			long[] platz8 = ClubScores.toLongArray(alres8);
			long[] platz9 = ClubScores.toLongArray(alres9);
			long[] platz10 = ClubScores.toLongArray(alres10);
			long[] platz11 = ClubScores.toLongArray(alres11);
			long[] platz12 = ClubScores.toLongArray(alres12);
			long[] platz13 = ClubScores.toLongArray(alres13);
			long[] platz14 = ClubScores.toLongArray(alres14);
			long[] platz15 = ClubScores.toLongArray(alres15);
			long[] platz16 = ClubScores.toLongArray(alres16);
			long[] platz17 = ClubScores.toLongArray(alres17);
			long[] platz18 = ClubScores.toLongArray(alres18);
			
			ArrayList<long[]> places = new ArrayList<long[]>();
			places.add(platz1);
			places.add(platz2);
			places.add(platz3);
			places.add(platz4);
			places.add(platz5);
			places.add(platz6);
			places.add(platz7);
			places.add(platz8);
			places.add(platz9);
			places.add(platz10);
			places.add(platz11);
			places.add(platz12);
			places.add(platz13);
			places.add(platz14);
			places.add(platz15);
			places.add(platz16);
			places.add(platz17);
			places.add(platz18);

			ClubScores.sortByScore(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9, platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, intges);

			// Takes the first eight sorted place arrays. places always holds eighteen, so the
			// fixed bound keeps get within range.
			ArrayList<long[]> placesselect = new ArrayList<long[]>();
			for (int i=0;i<8;i++) {
				placesselect.add(places.get(i));
			}
			MedalTableWriter.writeTopPlaces(placesselect, VermitMed, vernr, intges);
		} else {
			new MessageDialog(Translator.translate("error.medals.create"));
		}
	}

	/**
	 * Generiert den Medaillenspiegel, wobei für höherplatzierte Sportler
	 * eine jeweils höhere Anzahl an Scores vergeben wird.<br>
	 * Dabei wird die Anzahl der gemeldeten Teilnehmer in einer Altersklasse
	 * weiter ermittelt.<br>
	 * Unter 4 Startern: + 0 Scores, Ergebnis zählt nicht<br>
	 * Bei 4 Startern: + 1 Scores<br>
	 * 5 bis 8 Starter: + 2 Scores<br>
	 * Ab 9 Startern: + 3 Scores<br>
	 * 
	 * @param	vernr			Veranstaltungsnummer
	 * @param	showresult		Art der Wertung (3, 5, 6, ...)
	 * 
	 */
	public static void showMedalsWithLimit(int vernr, int showresult) {

		// The result type is the requested scoring mode, for example 3 or 5.
		MainFrame.getInstance().setResultListType(0);
		MainFrame.getInstance().setResultType(showresult);
		
		EventResults reslist = null;

		// Plain results for the event are loaded, and grouping is always by club key.
		reslist = ResultQueries.loadResults(vernr);

		// Vereinskürzel an den Vereinsnamen anhängen
		for (int i=0;i<reslist.getResults().size();i++) {
			// Each result's club text becomes the name followed by the code in parentheses; for
			// example, "Alpha" with code "A" becomes "Alpha(A)". The change is made on the loaded
			// result objects, so every later step sees it.
			reslist.getResults().get(i).setClub(reslist.getResults().get(i).getClub() + "(" + reslist.getResults().get(i).getClubShort() + ")");
		}
		
		// Optional category selection, applied after the club code was appended; matching uses
		// only the category name.
		if (AppSettings.getSetMedalCategorySelectionList().equals("true")) {
			final JList<String> jlist = new JList<String>(ResultQueries.loadCategoryNames(vernr));
			JPanel plist = new JPanel();
			plist.setLayout(new BorderLayout());
			plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
			
			final JTextField tffilter = new JTextField(30);
			tffilter.getDocument().addDocumentListener(new DocumentListener() {
				  public void changedUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void removeUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void insertUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					}
			});
			final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<>();
			cbcatfilter.setRenderer(new CategoryCellRenderer());
			CategoryInfo2 pmdef = new CategoryInfo2();
			pmdef.setTitle(" ");
			cbcatfilter.addItem(pmdef);
			Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
			for (int i=0;i<pm.size();i++) {
				cbcatfilter.addItem(pm.get(i));
			}
			cbcatfilter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (cbcatfilter.getSelectedIndex() > 0){
						CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
						ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
						jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (catnames.contains(jlist.getModel().getElementAt(i)))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
						catnames.clear();
					}
				}
			}  ); 
			JPanel pnorth = new JPanel();
			pnorth.setLayout(new GridLayout(2,1));
			pnorth.add(tffilter);
			pnorth.add(cbcatfilter);
			plist.add(pnorth, BorderLayout.NORTH);
			
			JOptionPane.showMessageDialog(
					null,
					plist,
					Translator.translate("medal.statistic.category.selection"),
					JOptionPane.PLAIN_MESSAGE); 
		
			// Removing results here, before the size bonus below, means dropped results are never
			// rescored.
			if (jlist.getSelectedValuesList().size() > 0) {
				for (int i=0;i<reslist.getResults().size();i++) {
					if (!jlist.getSelectedValuesList().contains(reslist.getResults().get(i).getCategory())) {
						reslist.getResults().remove(i);
						i--;
					} 
				}
			}
		}
		
		// data1 and data2 are parallel: the category name at index k and its registration count at
		// the same index.
		Vector<String> data1 = new Vector<String>();
		Vector<Integer> data2 = new Vector<Integer>();
			
		// The counts are loaded for EventData's current event number, not for the vernr argument,
		// so they match the results only when vernr is that event.
		RegistrationQueries.loadCategoryCounts(data1, data2, EventData.getInstance().getNumber());
		// Adds a bonus to each result's score depending on the size of its category, in the bands
		// given in the javadoc. For example, score 10 becomes 11 with 4 registrations, 12 with 6,
		// 13 with 12, and stays 10 with 3, where the result is also flagged as not counting.
		// Results whose category has no count keep their score and flag.
		if (data1.size() > 0) {
			for (int i=0;i<reslist.getResults().size();i++) {
				if (data1.contains(reslist.getResults().get(i).getCategory())) {
					int score = reslist.getResults().get(i).getScore();
					int entriesincat = data2.get(data1.indexOf(reslist.getResults().get(i).getCategory()));
					// Under four registrations the score is unchanged, and only the count flag is
					// cleared.
					if (entriesincat < 4) {
						score += 0;
						reslist.getResults().get(i).setCountResult(false);
					}
					if (entriesincat == 4) score += 1;
					if (entriesincat > 4 && entriesincat < 9) score += 2;
					if (entriesincat > 8) score += 3;
					reslist.getResults().get(i).setScore(score);
				}
			}
		}
		data1.clear();
		data2.clear();
		
		if (reslist.getResults().size() > 0) {
			
			ArrayList<String> almain = new ArrayList<String>();
			ArrayList<Long> alres1 = new ArrayList<Long>();
			ArrayList<Long> alres2 = new ArrayList<Long>();
			ArrayList<Long> alres3 = new ArrayList<Long>();
			ArrayList<Long> alres4 = new ArrayList<Long>();
			ArrayList<Long> alres5 = new ArrayList<Long>();
			ArrayList<Long> alres6 = new ArrayList<Long>();
			ArrayList<Long> alres7 = new ArrayList<Long>();
			ArrayList<Long> alres8 = new ArrayList<Long>();
			ArrayList<Long> alres9 = new ArrayList<Long>();
			ArrayList<Long> alres10 = new ArrayList<Long>();
			ArrayList<Long> alres11 = new ArrayList<Long>();
			ArrayList<Long> alres12 = new ArrayList<Long>();
			ArrayList<Long> alres13 = new ArrayList<Long>();
			ArrayList<Long> alres14 = new ArrayList<Long>();
			ArrayList<Long> alres15 = new ArrayList<Long>();
			ArrayList<Long> alres16 = new ArrayList<Long>();
			ArrayList<Long> alres17 = new ArrayList<Long>();
			ArrayList<Long> alres18 = new ArrayList<Long>();
			almain = ClubScores.collectClubKeys(reslist);
			ClubScores.padWithZeros(almain, alres1);
			ClubScores.padWithZeros(almain, alres2);
			ClubScores.padWithZeros(almain, alres3);
			ClubScores.padWithZeros(almain, alres4);
			ClubScores.padWithZeros(almain, alres5);
			ClubScores.padWithZeros(almain, alres6);
			ClubScores.padWithZeros(almain, alres7);
			ClubScores.padWithZeros(almain, alres8);
			ClubScores.padWithZeros(almain, alres9);
			ClubScores.padWithZeros(almain, alres10);
			ClubScores.padWithZeros(almain, alres11);
			ClubScores.padWithZeros(almain, alres12);
			ClubScores.padWithZeros(almain, alres13);
			ClubScores.padWithZeros(almain, alres14);
			ClubScores.padWithZeros(almain, alres15);
			ClubScores.padWithZeros(almain, alres16);
			ClubScores.padWithZeros(almain, alres17);
			ClubScores.padWithZeros(almain, alres18);

			// Mode 3 uses the counted tally and also publishes the list on MainFrame with type 1
			// while the table is written; every other mode uses the plain tally and publishes
			// nothing.
			if (showresult != 3) ClubScores.tallyResults(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
			else {
				ClubScores.tallyCountedResults(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
				reslist.setType(1);
				MainFrame.getInstance().setResultList(reslist);
			}
			long[] intges = ClubScores.weightedScores(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);

			String[] VermitMed = almain.toArray(new String[almain.size()]);
			long[] platz1 = ClubScores.toLongArray(alres1);
			long[] platz2 = ClubScores.toLongArray(alres2);
			long[] platz3 = ClubScores.toLongArray(alres3);
			long[] platz4 = ClubScores.toLongArray(alres4);
			long[] platz5 = ClubScores.toLongArray(alres5);
			long[] platz6 = ClubScores.toLongArray(alres6);
			long[] platz7 = ClubScores.toLongArray(alres7);
			long[] platz8 = ClubScores.toLongArray(alres8);
			long[] platz9 = ClubScores.toLongArray(alres9);
			long[] platz10 = ClubScores.toLongArray(alres10);
			long[] platz11 = ClubScores.toLongArray(alres11);
			long[] platz12 = ClubScores.toLongArray(alres12);
			long[] platz13 = ClubScores.toLongArray(alres13);
			long[] platz14 = ClubScores.toLongArray(alres14);
			long[] platz15 = ClubScores.toLongArray(alres15);
			long[] platz16 = ClubScores.toLongArray(alres16);
			long[] platz17 = ClubScores.toLongArray(alres17);
			long[] platz18 = ClubScores.toLongArray(alres18);
			
			ArrayList<long[]> places = new ArrayList<long[]>();
			places.add(platz1);
			places.add(platz2);
			places.add(platz3);
			places.add(platz4);
			places.add(platz5);
			places.add(platz6);
			places.add(platz7);
			places.add(platz8);
			places.add(platz9);
			places.add(platz10);
			places.add(platz11);
			places.add(platz12);
			places.add(platz13);
			places.add(platz14);
			places.add(platz15);
			places.add(platz16);
			places.add(platz17);
			places.add(platz18);

			ClubScores.sortByScore(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9, platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, intges);
			
			ArrayList<long[]> placesselect = new ArrayList<long[]>();
			// Copies place arrays until get throws past the last one, so placesselect ends up with
			// all eighteen in sorted order; the large number only serves as the loop bound.
			for (int i=0;i<1000000000;i++) {
				try {
					placesselect.add(places.get(i));
				} catch (Exception e) {
					break;
				}
			}
			
			// Mode 3 writes the three-column club table; every other mode writes all place columns
			// with the totals.
			if (showresult == 3) {
				MedalTableWriter.writeClubMedals(platz1, platz2, platz3, VermitMed, vernr);
			} else {
				MedalTableWriter.writeScorePlaces(placesselect, VermitMed, vernr, intges);
			}
			
			// After writing, whatever list MainFrame holds is emptied and detached. In mode 3 that
			// is the same object as reslist, so its results are cleared too, and this happens only
			// after the writer has run.
			if (MainFrame.getInstance().getResultList() != null)
				MainFrame.getInstance().getResultList().getResults().clear();
		    MainFrame.getInstance().setResultList(null);
		} else {
			new MessageDialog(Translator.translate("error.medals.create"));
		}
	}

	/**
	 * Generiert den Medaillenspiegel, wobei nach den Geschlechtern
	 * unterschieden wird.
	 * 
	 * Wobei für höherplatzierte Sportler
	 * eine jeweils höhere Anzahl an Scores vergeben wird.<br>
	 * Dabei wird die Anzahl der gemeldeten Teilnehmer in einer Altersklasse
	 * weiter ermittelt.<br>
	 * Unter 4 Startern: + 0 Scores, Ergebnis zählt nicht<br>
	 * Bei 4 Startern: + 1 Scores<br>
	 * 5 bis 8 Starter: + 2 Scores<br>
	 * Ab 9 Startern: + 3 Scores<br>
	 * 
	 * @param	type			4 : männliche
	 * 							5 : weibliche
	 * @param	vernr			Vernr Veranstaltungsnummer
	 * 
	 */
	public static void showGenderMedals(int type, int vernr) {
		// The view is fixed to three places, matching the three-column nation writer used at the
		// end.
		MainFrame.getInstance().setResultListType(0);
		MainFrame.getInstance().setResultType(3);
		
		EventResults reslist = null;
		// Type 4 restricts the query to male results and type 5 to female. queryadd is empty, so
		// only the gender condition is appended. Only these two types load anything, and reslist
		// is used below without a null check.
		if (type == 4) {
			String queryadd = "";
			reslist = ResultQueries.loadResultsCustom(vernr, " AND r.geschlecht='m' " + queryadd);
		}
		
		if (type == 5) {
			String queryadd = "";
			reslist = ResultQueries.loadResultsCustom(vernr, " AND r.geschlecht='f' " + queryadd);
		}

		if (AppSettings.getSetMedalCategorySelectionList().equals("true")) {
			String queryadd = "";
			// The category list is filtered by the category's gender, so only categories of the
			// chosen gender can be picked. Type 4 gives male, any other type female.
			if (type == 4) queryadd = " AND k.geschlecht='m' "; else queryadd = " AND k.geschlecht='f' ";
			
			final JList<String> jlist = new JList<String>(ResultQueries.loadCategoryNamesFiltered(vernr, queryadd));
			JPanel plist = new JPanel();
			plist.setLayout(new BorderLayout());
			plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
			
			final JTextField tffilter = new JTextField(30);

			// Typing reselects every matching category name, ignoring case, as in the other
			// selection dialogs.
			tffilter.getDocument().addDocumentListener(new DocumentListener() {
				  public void changedUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void removeUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				  }
				  public void insertUpdate(DocumentEvent e) {
					  jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					}
			});
			final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<>();
			cbcatfilter.setRenderer(new CategoryCellRenderer());
			CategoryInfo2 pmdef = new CategoryInfo2();
			pmdef.setTitle(" ");
			cbcatfilter.addItem(pmdef);
			Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
			for (int i=0;i<pm.size();i++) {
				cbcatfilter.addItem(pm.get(i));
			}
			// The blank first match entry leaves the selection alone; any other entry selects its
			// category names.
			cbcatfilter.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (cbcatfilter.getSelectedIndex() > 0){
						CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
						ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
						jlist.clearSelection();
						for (int i=0; i<jlist.getModel().getSize(); i++) {
							if (catnames.contains(jlist.getModel().getElementAt(i)))
								jlist.addSelectionInterval(i,i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
						catnames.clear();
					}
				}
			}  ); 
			JPanel pnorth = new JPanel();
			pnorth.setLayout(new GridLayout(2,1));
			pnorth.add(tffilter);
			pnorth.add(cbcatfilter);
			plist.add(pnorth, BorderLayout.NORTH);
			
			JOptionPane.showMessageDialog(
					null,
					plist,
					Translator.translate("medal.statistic.category.selection"),
					JOptionPane.PLAIN_MESSAGE); 
		
			// Keeps only the selected categories; an empty selection keeps all results of the
			// chosen gender.
			if (jlist.getSelectedValuesList().size() > 0) {
				for (int i=0;i<reslist.getResults().size();i++) {
					if (!jlist.getSelectedValuesList().contains(reslist.getResults().get(i).getCategory())) {
						reslist.getResults().remove(i);
						i--;
					} 
				}
			}
		}
		
		// The same registration-size bonus as in showMedalsWithLimit, again using EventData's
		// event number for the counts.
		Vector<String> data1 = new Vector<String>();
		Vector<Integer> data2 = new Vector<Integer>();
			
		RegistrationQueries.loadCategoryCounts(data1, data2, EventData.getInstance().getNumber());
		if (data1.size() > 0) {
			for (int i=0;i<reslist.getResults().size();i++) {
				if (data1.contains(reslist.getResults().get(i).getCategory())) {
					int score = reslist.getResults().get(i).getScore();
					int entriesincat = data2.get(data1.indexOf(reslist.getResults().get(i).getCategory()));
					
					if (entriesincat < 4) {
						score += 0;
						reslist.getResults().get(i).setCountResult(false);
					}
					if (entriesincat == 4) score += 1;
					if (entriesincat > 4 && entriesincat < 9) score += 2;
					if (entriesincat > 8) score += 3;
					reslist.getResults().get(i).setScore(score);
				}
			}
		}
		data1.clear();
		data2.clear();

		if (reslist.getResults().size() > 0) {
			
			ArrayList<String> almain = new ArrayList<String>();
			ArrayList<Long> alres1 = new ArrayList<Long>();
			ArrayList<Long> alres2 = new ArrayList<Long>();
			ArrayList<Long> alres3 = new ArrayList<Long>();
			ArrayList<Long> alres4 = new ArrayList<Long>();
			ArrayList<Long> alres5 = new ArrayList<Long>();
			ArrayList<Long> alres6 = new ArrayList<Long>();
			ArrayList<Long> alres7 = new ArrayList<Long>();
			ArrayList<Long> alres8 = new ArrayList<Long>();
			ArrayList<Long> alres9 = new ArrayList<Long>();
			ArrayList<Long> alres10 = new ArrayList<Long>();
			ArrayList<Long> alres11 = new ArrayList<Long>();
			ArrayList<Long> alres12 = new ArrayList<Long>();
			ArrayList<Long> alres13 = new ArrayList<Long>();
			ArrayList<Long> alres14 = new ArrayList<Long>();
			ArrayList<Long> alres15 = new ArrayList<Long>();
			ArrayList<Long> alres16 = new ArrayList<Long>();
			ArrayList<Long> alres17 = new ArrayList<Long>();
			ArrayList<Long> alres18 = new ArrayList<Long>();
			// Grouped by name key, as nation tables are.
			almain = ClubScores.collectClubKeysByName(reslist);
			ClubScores.padWithZeros(almain, alres1);
			ClubScores.padWithZeros(almain, alres2);
			ClubScores.padWithZeros(almain, alres3);
			ClubScores.padWithZeros(almain, alres4);
			ClubScores.padWithZeros(almain, alres5);
			ClubScores.padWithZeros(almain, alres6);
			ClubScores.padWithZeros(almain, alres7);
			ClubScores.padWithZeros(almain, alres8);
			ClubScores.padWithZeros(almain, alres9);
			ClubScores.padWithZeros(almain, alres10);
			ClubScores.padWithZeros(almain, alres11);
			ClubScores.padWithZeros(almain, alres12);
			ClubScores.padWithZeros(almain, alres13);
			ClubScores.padWithZeros(almain, alres14);
			ClubScores.padWithZeros(almain, alres15);
			ClubScores.padWithZeros(almain, alres16);
			ClubScores.padWithZeros(almain, alres17);
			ClubScores.padWithZeros(almain, alres18);
			
			// intges2 is a zero-filled per-key array. It is passed to the points tally together
			// with the place lists and later to sortByScoreAndTiebreak after intges.
			long[] intges2 = new long[almain.size()];
			for (int i=0;i<intges2.length;i++) intges2[i] = 0;
			ClubScores.tallyResultsWithPoints(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18, intges2);
			// The list is published on MainFrame with type 2 before weighting and writing, and
			// detached again after the writer.
			reslist.setType(2);
			MainFrame.getInstance().setResultList(reslist);
			long[] intges = ClubScores.weightedScores(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);

			String[] VermitMed = almain.toArray(new String[almain.size()]);
			long[] platz1 = ClubScores.toLongArray(alres1);
			long[] platz2 = ClubScores.toLongArray(alres2);
			long[] platz3 = ClubScores.toLongArray(alres3);
			long[] platz4 = ClubScores.toLongArray(alres4);
			long[] platz5 = ClubScores.toLongArray(alres5);
			long[] platz6 = ClubScores.toLongArray(alres6);
			long[] platz7 = ClubScores.toLongArray(alres7);
			long[] platz8 = ClubScores.toLongArray(alres8);
			long[] platz9 = ClubScores.toLongArray(alres9);
			long[] platz10 = ClubScores.toLongArray(alres10);
			long[] platz11 = ClubScores.toLongArray(alres11);
			long[] platz12 = ClubScores.toLongArray(alres12);
			long[] platz13 = ClubScores.toLongArray(alres13);
			long[] platz14 = ClubScores.toLongArray(alres14);
			long[] platz15 = ClubScores.toLongArray(alres15);
			long[] platz16 = ClubScores.toLongArray(alres16);
			long[] platz17 = ClubScores.toLongArray(alres17);
			long[] platz18 = ClubScores.toLongArray(alres18);
			
			ArrayList<long[]> places = new ArrayList<long[]>();
			places.add(platz1);
			places.add(platz2);
			places.add(platz3);
			places.add(platz4);
			places.add(platz5);
			places.add(platz6);
			places.add(platz7);
			places.add(platz8);
			places.add(platz9);
			places.add(platz10);
			places.add(platz11);
			places.add(platz12);
			places.add(platz13);
			places.add(platz14);
			places.add(platz15);
			places.add(platz16);
			places.add(platz17);
			places.add(platz18);

			// Sorted using both the weighted total and intges2; only the first three place arrays
			// are then written as the nation table.
			ClubScores.sortByScoreAndTiebreak(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9, platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, intges, intges2);
			MedalTableWriter.writeNationMedals(platz1, platz2, platz3, VermitMed, vernr);
			
			if (MainFrame.getInstance().getResultList() != null)
				MainFrame.getInstance().getResultList().getResults().clear();
		    MainFrame.getInstance().setResultList(null);
		} else {
			// Reached when the gender query or the selection left no results.
			new MessageDialog(Translator.translate("error.medals.create"));
		}
	}

	/**
	 * Erzeugt den Medaillenspiegel falls erwünscht mit PDF-Ausgabe
	 * 
	 * @param	columnname		Spaltenname
	 * @param	xsl				XSL-Vorlage, leer für die Standardvorlage
	 * 
	 */
	public static void exportMedalTable(String columnname, String xsl) {

		// document and Competition are assigned after the try block, so the XML is still built
		// when loading or row building fails.
		Document document;
		CompetitionMedals Competition;
		// Collects one row per key that has at least one medal.
		TVMedalTablesBean medaltable = new TVMedalTablesBean();

		EventResults reslist = null;
		// Any exception while loading or building rows is printed and swallowed; the rows added up
		// to that point still go into the export.
		try {

			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(3);
			
		// Uses EventData's current event and groups the results by club code.
		reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
		if (reslist.getResults().size() > 0) {
			
			ArrayList<String> almain = new ArrayList<String>();
			ArrayList<Long> alres1 = new ArrayList<Long>();
			ArrayList<Long> alres2 = new ArrayList<Long>();
			ArrayList<Long> alres3 = new ArrayList<Long>();
			ArrayList<Long> alres4 = new ArrayList<Long>();
			ArrayList<Long> alres5 = new ArrayList<Long>();
			ArrayList<Long> alres6 = new ArrayList<Long>();
			ArrayList<Long> alres7 = new ArrayList<Long>();
			ArrayList<Long> alres8 = new ArrayList<Long>();
			ArrayList<Long> alres9 = new ArrayList<Long>();
			ArrayList<Long> alres10 = new ArrayList<Long>();
			ArrayList<Long> alres11 = new ArrayList<Long>();
			ArrayList<Long> alres12 = new ArrayList<Long>();
			ArrayList<Long> alres13 = new ArrayList<Long>();
			ArrayList<Long> alres14 = new ArrayList<Long>();
			ArrayList<Long> alres15 = new ArrayList<Long>();
			ArrayList<Long> alres16 = new ArrayList<Long>();
			ArrayList<Long> alres17 = new ArrayList<Long>();
			ArrayList<Long> alres18 = new ArrayList<Long>();
			almain = ClubScores.collectClubKeysByCode(reslist);
			ClubScores.padWithZeros(almain, alres1);
			ClubScores.padWithZeros(almain, alres2);
			ClubScores.padWithZeros(almain, alres3);
			ClubScores.padWithZeros(almain, alres4);
			ClubScores.padWithZeros(almain, alres5);
			ClubScores.padWithZeros(almain, alres6);
			ClubScores.padWithZeros(almain, alres7);
			ClubScores.padWithZeros(almain, alres8);
			ClubScores.padWithZeros(almain, alres9);
			ClubScores.padWithZeros(almain, alres10);
			ClubScores.padWithZeros(almain, alres11);
			ClubScores.padWithZeros(almain, alres12);
			ClubScores.padWithZeros(almain, alres13);
			ClubScores.padWithZeros(almain, alres14);
			ClubScores.padWithZeros(almain, alres15);
			ClubScores.padWithZeros(almain, alres16);
			ClubScores.padWithZeros(almain, alres17);
			ClubScores.padWithZeros(almain, alres18);

			ClubScores.tallyResultsByCode(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
			long[] intges = ClubScores.weightedScores(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);

			String[] VermitMed = almain.toArray(new String[almain.size()]);
			long[] platz1 = ClubScores.toLongArray(alres1);
			long[] platz2 = ClubScores.toLongArray(alres2);
			long[] platz3 = ClubScores.toLongArray(alres3);
			long[] platz4 = ClubScores.toLongArray(alres4);
			long[] platz5 = ClubScores.toLongArray(alres5);
			long[] platz6 = ClubScores.toLongArray(alres6);
			long[] platz7 = ClubScores.toLongArray(alres7);
			long[] platz8 = ClubScores.toLongArray(alres8);
			long[] platz9 = ClubScores.toLongArray(alres9);
			long[] platz10 = ClubScores.toLongArray(alres10);
			long[] platz11 = ClubScores.toLongArray(alres11);
			long[] platz12 = ClubScores.toLongArray(alres12);
			long[] platz13 = ClubScores.toLongArray(alres13);
			long[] platz14 = ClubScores.toLongArray(alres14);
			long[] platz15 = ClubScores.toLongArray(alres15);
			long[] platz16 = ClubScores.toLongArray(alres16);
			long[] platz17 = ClubScores.toLongArray(alres17);
			long[] platz18 = ClubScores.toLongArray(alres18);
			
			ClubScores.sortByScore(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9, platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, intges);

			// lastplace remembers the rank shown for the current run of equal medal counts.
			int lastplace = 0;
			for (int i=0;i<VermitMed.length;i++) {
				TVMedalTableBean mdb = new TVMedalTableBean();
				// Country
				mdb.setCountry(VermitMed[i].substring(0, VermitMed[i].lastIndexOf(",")).trim().toUpperCase());
				mdb.setCountryShort(VermitMed[i].substring(VermitMed[i].lastIndexOf(",")+2, VermitMed[i].length()).trim().toUpperCase());
				// Gold
				mdb.setGold((int)platz1[i]);
				// Silver
				mdb.setSilver((int)(platz2[i]));
				// Bronze
				mdb.setBronze((int)(platz3[i]));
				// Total
				mdb.setTotal((int)(platz1[i] + platz2[i] + platz3[i]));
				
				// Rank
				if (i>0) {
					if (platz1[i] == platz1[i-1] && platz2[i] == platz2[i-1] && platz3[i] == platz3[i-1])
						mdb.setRank(""+lastplace);
					else {
						mdb.setRank(""+(i+1));
						lastplace = i+1;
					}
				} else {
					mdb.setRank(""+(i+1));
					lastplace = i+1;
				}
				
				// Rows without medals are left out, but they still take up a position, so the
				// ranks of the other rows are not shifted.
				if (mdb.getTotal() > 0) medaltable.getMedalsTable().add(mdb);
				
			}
		}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// The standings are filled only when rows exist; otherwise an unfilled CompetitionMedals
		// is still passed to the XML builder.
		Competition = new CompetitionMedals();
		if (medaltable.getMedalsTable().size() > 0)
			Competition.fillMedalStandingsWithoutProps(medaltable, reslist, null);
		
		document = MedalXmlBuilder.buildCompetitionDocument(Competition, columnname);
		
		// The XML file name is fixed and serves as input both for the PDF conversion and for the
		// format dialog below.
		MedalXmlBuilder.writeNamedXml(document, "medals_full_nation.xml");
		
		// The PDF flag on MainFrame works once per setting. It is cleared before converting, and
		// the name and path are reset to empty afterwards, so the next call shows the format
		// dialog unless they are set again.
		if (MainFrame.getInstance().isMedalTablePdfEnabled()) {
			
			MainFrame.getInstance().setMedalTablePdfEnabled(false);
			// Without both a name and a path, the PDF goes to the result book path, named after
			// the event number followed by "_100_2a_medals" (event 42 gives "42_100_2a_medals").
			// It always uses the default template and ignores xsl.
			if (MainFrame.getInstance().getMedalTablePdfName().equals("") || MainFrame.getInstance().getMedalTablePdfPath().equals("")) {
				PdfRenderer.convert("medals_full_nation.xml", "medalsAllFull.xsl", MainFrame.getInstance().getResultBookPath(), EventData.getInstance().getNumber() + "_100_2a_medals", false, false, null, false);
			} else {
				// An empty xsl selects the default template, while a custom template is converted
				// with the fifth argument set to true. xsl must not be null, since equals is
				// called on it.
				if (xsl.equals(""))
					PdfRenderer.convert("medals_full_nation.xml", "medalsAllFull.xsl", MainFrame.getInstance().getMedalTablePdfPath(), MainFrame.getInstance().getMedalTablePdfName(), false, false, null, false);
				else
					PdfRenderer.convert("medals_full_nation.xml", xsl, MainFrame.getInstance().getMedalTablePdfPath(), MainFrame.getInstance().getMedalTablePdfName(), true, false, null, false);
			}
			MainFrame.getInstance().setMedalTablePdfName("");
			MainFrame.getInstance().setMedalTablePdfPath("");
			
		} else {
			
			// Without the PDF flag, the user picks the output format in a dialog, again with the
			// default template when xsl is empty.
			if (xsl.equals(""))
				new FormatOptionDialog("medals_full_nation.xml", "medalsAllFull.xsl", 3, Translator.translate("Medal Standings"), null);
			else
				new FormatOptionDialog("medals_full_nation.xml", xsl, 3, Translator.translate("Medal Standings"), null);
			
		}

	}

}
