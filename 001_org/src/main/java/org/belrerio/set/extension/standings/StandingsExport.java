/*
 * Builds a team standings report for the current event from club medals, rounds won and weigh-in
 * counts, optionally summed by regional association. A Swing dialog first lets the user pick
 * categories. The picked names filter both the medal count and the ranking pass, and their ids
 * form an SQL IN fragment for the weigh-in count. Each registered club gets one ClubScore, which
 * is filled in three passes: places 1 to 3 from stored results, weigh-in counts, and rounds won by
 * competitors who earned ranking points in the draw trees that RankingBuilder walks into a
 * Registry. The scores are then sorted, given shared ranks, written to an XML medals document and
 * handed to a format dialog.
 */
package org.belrerio.set.extension.standings;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.CategoryDataQueries;
import org.belrerio.set.db.category.CategoryEventQueries;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.CategoryQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.EntryQueries;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.export2.MedalXmlBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.ranking.RankingBuilder;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model.Registry;
import org.belrerio.set.ranking.points.RankPointAwarder;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;

/**
 * Holds only the static export entry point and keeps no state between calls, since every map and
 * list used is local to one call.
 */
public class StandingsExport {

	/**
	 * Export standings by category
	 * 
	 * @param islvaward Aggregate the teams by regional association?
	 */
	public static void exportStandings(boolean islvaward) {
		
		// Stays empty when the dialog closes with nothing selected. In that case no result counts
		// as a medal and no category is ranked, because both later passes test membership in this
		// list.
		ArrayList<String> catsselected = new ArrayList<String>();
		
		// Open frame to select categories
		Vector<String> catnames = new Vector<String>();
		// Filled in step with catnames by the same query, so a name's index in the list is also
		// the index of its category id. The IN clause below relies on that pairing.
		Vector<String> catids = new Vector<String>();
		RegistrationQueries.loadCategoriesForEvent(catnames, catids, EventData.getInstance().getNumber());
		
		final JList<String> jlist = new JList<>(catnames);
	    JPanel plist = new JPanel();
	    plist.setLayout(new BorderLayout());
		
		plist.add((new JScrollPane(jlist)), BorderLayout.CENTER);
		
		final JTextField tffilter = new JTextField(30);
		// Each edit re-selects, case-insensitively, every name that contains the typed text, so
		// the field acts as a selector rather than hiding entries. An empty field matches and
		// selects every name. The same body serves all three document events.
		tffilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent docEvent) {
				jlist.clearSelection();
				for (int i=0;i<jlist.getModel().getSize();i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
						}
					}
				// getSelectedIndex returns the lowest selected index, so this scrolls the first
				// match into view.
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				}
			@Override
			public void removeUpdate(DocumentEvent docEvent) {		
				jlist.clearSelection();
				for (int i=0;i<jlist.getModel().getSize();i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
						}
					}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());					
				}
			@Override
			public void changedUpdate(DocumentEvent docEvent) {
				jlist.clearSelection();
				for (int i=0;i<jlist.getModel().getSize();i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
						}
					}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());					
				}
			});
		// Offers saved category matches. Choosing one selects every list entry whose name is
		// exactly one of the names returned for that match.
		final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		// A blank entry at index 0 means no match is chosen. The listener ignores it, so choosing
		// it keeps the current selection.
		CategoryInfo2 pmdef = new CategoryInfo2();		
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);	
		
		Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
		
		for (int index=0;index<pm.size();index++) {
			cbcatfilter.addItem(pm.get(index));
			}
		
		cbcatfilter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {				
				if (cbcatfilter.getSelectedIndex()>0) {
					CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
					// Shadows the outer catnames vector. This list holds only the names for the
					// chosen match and is cleared after use.
					ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
					jlist.clearSelection();
					for (int i=0;i<jlist.getModel().getSize();i++) {
						if (catnames.contains(jlist.getModel().getElementAt(i))) {
							jlist.addSelectionInterval(i, i);
							}
						}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					catnames.clear();					
					}				
				}
			});
		
		JPanel pnorth = new JPanel(new GridLayout(2,1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);
		
		plist.add(pnorth, BorderLayout.NORTH);
		
		String queryadd = "";
		
		// 3 = question
		JOptionPane.showMessageDialog(null, new JScrollPane(plist), "Select categories", 3);		
		
		if (jlist.getSelectedIndices().length>0) {
			catsselected = (ArrayList<String>)jlist.getSelectedValuesList();
			// Builds an SQL fragment from the category ids at the selected indices. For example,
			// ids 4 and 9 give " AND n.katnr IN (4,9) ". With no selection it stays empty, and
			// countClubStatus receives an empty string.
			queryadd += " AND n.katnr IN (";
			for (int index=0;index<jlist.getSelectedIndices().length;index++) {
				if (index==0) {
					queryadd += catids.get(jlist.getSelectedIndices()[index]);
					}
				else {
					queryadd += "," + catids.get(jlist.getSelectedIndices()[index]);
						}
					}
				queryadd += ") ";		
			}
		
		// Load competitors
		HashMap<Integer, Athlete> eventcomp = EntryQueries.loadRegistrations(EventData.getInstance().getNumber());
		
		// Teams
		HashMap<Integer, ClubScore> teams = new HashMap<Integer, ClubScore>();

		// Nation of the event
		Country nation = NationDao.findNationById(EventData.getInstance().getCountry());

		// Entry counts per category, passed unchanged into every RankingBuilder call below.
		HashMap<String, String> catentries = RegistrationQueries.countEntriesPerCategory();

		// Collect clubs
		Iterator<Integer> itcomp = eventcomp.keySet().iterator();
		int nnr;
		// The first competitor seen for a club supplies the club's name and region id. Later
		// competitors of the same club are skipped, so each club number maps to exactly one
		// ClubScore.
		while (itcomp.hasNext()) {
			nnr = itcomp.next();
			if (!teams.containsKey(eventcomp.get(nnr).getClubNumber())) {
				ClubScore ta = new ClubScore();
				ta.setName(eventcomp.get(nnr).getClub());
				ta.setClubId(eventcomp.get(nnr).getClubNumber());
				ta.setRegionId(eventcomp.get(nnr).getFederationNumber());
				teams.put(ta.getClubId(), ta);
				System.out.println("Add Team: " + ta.getName());
				}
			}
		
		// Resets the main frame's progress bar before the loading steps.
		MainFrame.getInstance().setProgressValue(0);
		MainFrame.getInstance().setProgressMaximum(1000000000);
			
		// Add medals
		EventResults retlist = new EventResults();
		retlist = ResultQueries.loadResults(EventData.getInstance().getNumber());
		
		int clbuid;
		for (int index=0; index<retlist.getResults().size(); index++) {
			// Places are compared as strings, so only the exact values "1", "2" and "3" in
			// selected categories count as medals. A result whose club has no registered
			// competitor is dropped by the containsKey check.
			if (catsselected.contains(retlist.getResults().get(index).getCategory())
				&& (retlist.getResults().get(index).getPlace().equals("1")
					|| retlist.getResults().get(index).getPlace().equals("2")
					|| retlist.getResults().get(index).getPlace().equals("3"))) {
				clbuid = (retlist.getResults().get(index).getClubId());
				if (teams.containsKey(clbuid)) {
					if (retlist.getResults().get(index).getPlace().equals("1")) {
						teams.get(clbuid).setGold(teams.get(clbuid).getGold() + 1);
						}
					if (retlist.getResults().get(index).getPlace().equals("2")) {
						teams.get(clbuid).setSilver(teams.get(clbuid).getSilver() + 1);
						}
					if (retlist.getResults().get(index).getPlace().equals("3")) {
						teams.get(clbuid).setBronze(teams.get(clbuid).getBronze() + 1);
						}
					}
				}
			}
		
		// Prints each club's counts to standard output without changing any state; the same dump
		// repeats after each later pass.
		System.out.println("After results:");		
		Iterator<Integer> itteams1 = teams.keySet().iterator();
		while (itteams1.hasNext()) {
			int clubid = itteams1.next();
			System.out.println(teams.get(clubid).getName() + " Gold:" + teams.get(clubid).getGold() + " Silver:" + teams.get(clubid).getSilver() + " Bronze:" + teams.get(clubid).getBronze() + " Wins:" + teams.get(clubid).getWins() + " Weigh-In passed:" + teams.get(clubid).getWeighInPassed());
			}
		
		// Each club's count is assigned, not added, and club ids with no ClubScore are ignored.
		HashMap<Integer, Integer> clubstatuscount = RegistrationQueries.countClubStatus(queryadd);		
		
		Iterator<Integer> itstatuscount = clubstatuscount.keySet().iterator();
		while (itstatuscount.hasNext()) {
			int clubid = itstatuscount.next();
			if (teams.containsKey(clubid)) {
				teams.get(clubid).setWeighInPassed(clubstatuscount.get(clubid));
				}		
			}
		
		System.out.println("--------------After weigh-in passes:");		
		itteams1 = teams.keySet().iterator();
		while (itteams1.hasNext()) {
			int clubid = itteams1.next();
			System.out.println(teams.get(clubid).getName() + " Gold:" + teams.get(clubid).getGold() + " Silver:" + teams.get(clubid).getSilver() + " Bronze:" + teams.get(clubid).getBronze() + " Wins:" + teams.get(clubid).getWins() + " Weigh-In passed:" + teams.get(clubid).getWeighInPassed());
			}
		
		// Get ranking list
		// ----------------
		Registry ranking = new Registry();
		
		// Column 1 of each row holds the category number. Every category of the event is loaded,
		// but only the selected names are ranked.
		Vector<Vector<String>> categories = CategoryEventQueries.getCategoryRowsForEvent(EventData.getInstance().getNumber());
																								
		for (int catIndex = 0; catIndex < categories.size(); catIndex++) {
			boolean ispointlist = false;
			
			CategoryInfo cat = CategoryQueries.findByNumber(Integer.parseInt(categories.get(catIndex).get(1)));
			
			CompetitionSettings catevent = CategoryEventQueries.loadCategoryWithDetails(cat.getId(), EventData.getInstance().getNumber());
						
			if (catsselected.contains(cat.getName())) {
				MainFrame.getInstance().getLogger().info("Category: " + cat.getName());
				
				ArrayList<String> delcomp = new ArrayList<String>();
				ArrayList<String> delcompAdmin = new ArrayList<String>();
				// Administrative deletions are merged into a single exclusion list that is handed
				// to every ranking call for this category.
				DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
				delcomp.addAll(delcompAdmin);				
				
				// Determine final ranking		
				if (!CategoryDataQueries.hasCategoryData(cat)) {
					// No data, no final ranking
					}
				else if (catevent.getMode()==1 || catevent.getMode()==2) {
					// Check round robin
					// Loop through pools
					int pools = DrawQueries.countPools(cat, EventData.getInstance().getNumber());
					// Modes 1 and 2 are pool-based. Pools are numbered from 1 up to the stored
					// count, and each pool is ranked on its own draw tree.
					for (int poolNr=1; poolNr<=pools; poolNr++) {

						int poolEntries = DrawQueries.countPoolEntries(cat, poolNr);
						
						// Pools of more than four entries get a subtree whose root children are
						// walked one by one under the comment RR10. Pools of four or fewer are
						// walked from the root under RR. For example, 5 entries take the first
						// path and 4 take the second.
						if (poolEntries>4) {
							SearchTree drawtree = BracketBuilder.buildPoolSubtree(cat, DrawOptionFormatter.currentDrawOption(), poolNr);							
							TreeNode root = drawtree.getRoot();
							drawtree.setComment("RR10");							
				        	
				        	for (int nodeIndex=0;nodeIndex<root.getChildren().length;nodeIndex++) {
				        		RankingBuilder.processDrawNodeWithTie(root.getChildren()[nodeIndex], drawtree, eventcomp, ranking, cat, catevent, EventData.getInstance(), nation, delcomp, true, catentries);
				        		}
							}
						else {
							SearchTree drawtree = BracketBuilder.buildPoolTree(cat, DrawOptionFormatter.currentDrawOption(), poolNr);							
							drawtree.setComment("RR");
																						
							// The setting must equal the exact string "true". Only then does
							// processDrawNode run, leaving rounds won by tie uncounted; otherwise
							// the tie-aware walk runs, as it does for large pools.
							if (AppSettings.getSetRankingDontCountRoundWonTieInRr().equals("true")) {
								RankingBuilder.processDrawNode(drawtree.getRoot(), drawtree, eventcomp, ranking, cat, catevent, EventData.getInstance(), nation, delcomp, catentries);
								}
							else {
								RankingBuilder.processDrawNodeWithTie(drawtree.getRoot(), drawtree, eventcomp, ranking, cat, catevent, EventData.getInstance(), nation, delcomp, true, catentries);
								}
							}
						}

					// Mode 2 also ranks a final tree, built only when pool results have been
					// saved. It passes false for the flag that the pool walks pass as true.
					if (catevent.getMode()==2) {
						// Draw exists?
				        if (PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())) {
							SearchTree drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());
							
							RankingBuilder.processDrawNodeWithTie(drawtree.getRoot(), drawtree, eventcomp, ranking, cat, catevent, EventData.getInstance(), nation, delcomp, false, catentries);						
				        	}						
						}
					}
				else {
					SearchTree drawtree;			
					// Any other mode is ranked from one whole draw tree.
					drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
					
					RankingBuilder.processDrawNodeWithTie(drawtree.getRoot(), drawtree, eventcomp, ranking, cat, catevent, EventData.getInstance(), nation, delcomp, false, catentries);						
				    }
				
				// Check consolation pools
				if (ConsolationPoolDao.hasPoolsForCategory(cat)) {
					// Each consolation pool id yields two maps filled by RepechageLoader. Both
					// maps are awarded the same way: as individual winners, unless the category
					// type is "t", which switches to team awarding.
					ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
					for (int trostIndex=0;trostIndex<trostids.size();trostIndex++) {
						
						HashMap<Integer, Integer> trost1 = new HashMap<Integer, Integer>();
						HashMap<Integer, Integer> trost2 = new HashMap<Integer, Integer>();
						
						RepechageLoader.loadPlayerIds("" + String.valueOf(trostids.get(trostIndex)), cat, trost1, trost2);
												
						// Set team scores
						if (!cat.getType().equals("t")) {
							RankPointAwarder.awardTiedIndividualWinners(trost1, eventcomp, ranking, cat, EventData.getInstance());
							RankPointAwarder.awardTiedIndividualWinners(trost2, eventcomp, ranking, cat, EventData.getInstance());
							}
						else {
							RankPointAwarder.awardTiedTeamWinners(trost1, ranking, cat, EventData.getInstance(), eventcomp, catevent, nation);
							RankPointAwarder.awardTiedTeamWinners(trost2, ranking, cat, EventData.getInstance(), eventcomp, catevent, nation);
							}
						}
					}

				// Runs after the main and consolation steps, adding double elimination results to
				// the same Registry through processDrawNodeAll.
				if (DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
					SearchTree drawtree = DrawTreeBuilder.buildDrawTree(cat, DrawOptionFormatter.currentDrawOption());	
					
					RankingBuilder.processDrawNodeAll(drawtree.getRoot(), drawtree, eventcomp, ranking, cat, catevent, EventData.getInstance(), nation, delcomp, catentries);
					}
				}
			}
		
		// Collect wins
		Iterator<String> it = ranking.getCompetitors().keySet().iterator();
		String wkfid;
		// Walks competitor, then event, then category in the Registry. A category entry adds its
		// rounds won to the competitor's club only when its ranking points are above zero;
		// competitors whose club has no ClubScore are skipped.
		while (it.hasNext()) {
			wkfid = it.next();
			if (ranking.getCompetitors().get(wkfid).getEvents().size()>0) {
				// At least 1 participation in any tournament
				Iterator<Integer> itevent = ranking.getCompetitors().get(wkfid).getEvents().keySet().iterator();
				int eventid;
				while (itevent.hasNext()) {
					eventid = itevent.next();
					Iterator<Integer> itcat = ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().keySet().iterator();
					int catid;
					while (itcat.hasNext()) {
						catid = itcat.next();
						if (ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getRankingPoints()>0) {
							// Competitor has ranking points
							if (teams.containsKey(ranking.getCompetitors().get(wkfid).getClubId())) {
								teams.get(ranking.getCompetitors().get(wkfid).getClubId()).setWins(teams.get(ranking.getCompetitors().get(wkfid).getClubId()).getWins() + ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).countRoundsWon());
								}
							}				
						}
					}
				}
			}
		
		System.out.println("--------------After wins:");		
		itteams1 = teams.keySet().iterator();
		while (itteams1.hasNext()) {
			int clubid = itteams1.next();
			System.out.println(teams.get(clubid).getName() + " Gold:" + teams.get(clubid).getGold() + " Silver:" + teams.get(clubid).getSilver() + " Bronze:" + teams.get(clubid).getBronze() + " Wins:" + teams.get(clubid).getWins() + " Weigh-In passed:" + teams.get(clubid).getWeighInPassed());
			}
		
		// The order comes from ClubScore's own comparison. The rank loop below only steps to a new
		// rank when a total is lower than the one before it.
		Vector<ClubScore> sorted = new Vector<ClubScore>(teams.values());
		Collections.sort(sorted);
		
		String infotext = "";
		HashMap<Integer, ClubScore> lvaward = new HashMap<Integer, ClubScore>();
		
		String csvdata = "";
		csvdata += "Rank;Team;Total;Gold;Silver;Bronze;Wins;Weigh-In passed\n";
		int lasttotal = 0;
		int counter = 1;
		int lastrank = 0;
		
		Iterator<ClubScore> itsorted = sorted.iterator();
		while (itsorted.hasNext()) {
			ClubScore ta = itsorted.next();
			
			// Gives shared ranks: the rank changes only when the total drops below the previous
			// total, and it then jumps to the current position. Totals 10, 10, 7 give ranks 1, 1,
			// 3: the second 10 keeps rank 1, and 7 takes counter 3.
			if (counter==1) {
				lastrank = 1;
				}
			else { 
				if (lasttotal>ta.getTotal()) {
					lastrank = counter;
					}
				}
			lasttotal = ta.getTotal();
			counter++;
			ta.setRank(lastrank);
			
			// In club mode each club gets a text block and one CSV row. In region mode the clubs
			// are only summed into their region here.
			if (!islvaward) {
				// Descriptive
				infotext += "------------------------------------------------------------------\n";
				infotext += "Rank: " + lastrank + "\n";
				infotext += "Total: " + ta.getTotal() + "\n";	
				infotext += "Team: " + ta.getName() + "\n";
				infotext += "Gold:" + ta.getGold() + "\n";
				infotext += "Silver:" + ta.getSilver() + "\n";
				infotext += "Bronze:" + ta.getBronze() + "\n";
				infotext += "Wins:" + ta.getWins() + "\n";
				infotext += "Weigh-In passed:" + ta.getWeighInPassed() + "\n";
				infotext += "------------------------------------------------------------------\n";
				
				// CSV
				csvdata += lastrank + ";" + ta.getName() + ";" + ta.getTotal() + ";" + ta.getGold() + ";" + ta.getSilver() + ";" + ta.getBronze() + ";" + ta.getWins() + ";" + ta.getWeighInPassed() + "\n";
						
				}			
			else {
				// Check LV
				if (!lvaward.containsKey(ta.getRegionId())) {
					// Add
					ClubScore talv = new ClubScore();
					// The first club seen for a region creates the region's entry, named from the
					// region record. Every later club of that region adds onto it.
					NationInfo lv = RegionQueries.loadRegion(ta.getRegionId());
					talv.setName(lv.getDescription());
					talv.setRegionId(ta.getRegionId());
					
					lvaward.put(ta.getRegionId(), talv);					
					}

				// Add the club's counts to its region
				lvaward.get(ta.getRegionId()).setGold(lvaward.get(ta.getRegionId()).getGold() + ta.getGold());
				lvaward.get(ta.getRegionId()).setSilver(lvaward.get(ta.getRegionId()).getSilver() + ta.getSilver());
				lvaward.get(ta.getRegionId()).setBronze(lvaward.get(ta.getRegionId()).getBronze() + ta.getBronze());
				lvaward.get(ta.getRegionId()).setWins(lvaward.get(ta.getRegionId()).getWins() + ta.getWins());
				lvaward.get(ta.getRegionId()).setWeighInPassed(lvaward.get(ta.getRegionId()).getWeighInPassed() + ta.getWeighInPassed());
				} 
			}
		
		// Regions are sorted and ranked by the same shared-rank rule as clubs, after the counter,
		// last total and last rank are reset.
		if (islvaward) {
			Vector<ClubScore> sortedlv = new Vector<ClubScore>(lvaward.values());
			Collections.sort(sortedlv);
			
			lasttotal = 0;
			counter = 1;
			lastrank = 0;
			
			Iterator<ClubScore> itsortedlv = sortedlv.iterator();
			while (itsortedlv.hasNext()) {
				ClubScore ta = itsortedlv.next();

				if (counter==1) {
					lastrank = 1;
					}
				else { 
					if (lasttotal>ta.getTotal()) {
						lastrank = counter;
						}
					}
				counter++;
				lasttotal = ta.getTotal();
				
				ta.setRank(lastrank);
				
				// Descriptive
				infotext += "Rank: " + lastrank + "\n";
				infotext += "---LV------------------------------------------------------------------\n";
				infotext += "Rank: " + lastrank + "\n";
				infotext += "Total: " + ta.getTotal() + "\n";	
				infotext += "Team: " + ta.getName() + "\n";
				infotext += "Gold:" + ta.getGold() + "\n";
				infotext += "Silver:" + ta.getSilver() + "\n";
				infotext += "Bronze:" + ta.getBronze() + "\n";
				infotext += "Wins:" + ta.getWins() + "\n";
				infotext += "Weigh-In passed:" + ta.getWeighInPassed() + "\n";
				infotext += "---LV------------------------------------------------------------------\n";
				
				// CSV
				csvdata += lastrank + ";" + ta.getName() + ";" + ta.getTotal() + ";" + ta.getGold() + ";" + ta.getSilver() + ";" + ta.getBronze() + ";" + ta.getWins() + ";" + ta.getWeighInPassed() + "\n";
				}
			
			// The event is reloaded by number and passed, together with the sorted regions and the
			// translated Team label, to build the document. The document is written before the
			// format dialog opens medals.xml with standing.xsl under the Team_Award_FA label.
			EventData event = EventRepository.loadEvent(EventData.getInstance().getNumber());
			Document document = MedalXmlBuilder.buildTeamRankingDocument(sortedlv, Translator.translate("Team"), event);
			MedalXmlBuilder.writeMedalsXml(document);

			new FormatOptionDialog("medals.xml", "standing.xsl", 23, "Team_Award_FA", null);
			
			sortedlv.clear();
			}		
		else {
		
			// Club mode builds the same kind of document from the sorted club list and opens the
			// dialog under the Team_Award_CL label.
			EventData event = EventRepository.loadEvent(EventData.getInstance().getNumber());
			Document document = MedalXmlBuilder.buildTeamRankingDocument(sorted, Translator.translate("Team"), event);
			MedalXmlBuilder.writeMedalsXml(document);

			new FormatOptionDialog("medals.xml", "standing.xsl", 23, "Team_Award_CL", null);				 
		
		}
		
		infotext += "---CSV-DATA------------------------------------------------------------------\n";
		infotext += csvdata;
		
		// Before returning, all maps and lists are cleared, including the Registry's competitor
		// map and the loaded results list.
		eventcomp.clear();
		teams.clear();
		catentries.clear();
		retlist.getResults().clear();
		
		ranking.getCompetitors().clear();
		
		clubstatuscount.clear();
		sorted.clear();
		lvaward.clear();
		}
	
	}
