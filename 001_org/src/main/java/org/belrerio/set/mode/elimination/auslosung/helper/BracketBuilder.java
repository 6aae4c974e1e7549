/*
 * Turns the draw tables of a category's pools into one SearchTree bracket. Each builder loads or
 * takes a MatchPoolMap, passes it through normalizeSeeds, builds an empty tree sized from the pool
 * count, and lets insertPoolRoots graft one 63-key subtree per pool (made by createPoolRoot) into
 * it. normalizeSeeds changes the map in place, and insertPoolRoots reads the previousTableType it
 * records, so the two must run in that order. buildTree also numbers the pool-winner nodes and,
 * when saved pool results exist, moves pool winners up the bracket. Most builders catch every
 * exception and return the tree as far as it got.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.tree.PoolTreeBuilder;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.NumberUtils;

/**
 * Hilfsklasse zum Laden und Zusammenfuehren der Spielbaum-Modelle. Unterstuetzt
 * 
 * - reine KO-Mitschriften
 * - Kombinationen aus mehreren Pools
 * - Bronze-Kategorien
 * - zugewiesene Draw-Tabellen zu Pools
 * 
 * Liefert am Ende einen fertigen SearchTree.
 */
public class BracketBuilder {

	/**
	 * Baut den Hauptspielbaum fuer eine Mitschrift (Berliner-Raster).
	 * Laedt alle bekannten Pools, setzt deren Wurzeln in den Baum ein und
	 * traegt bei mehreren Pools die Pool-Gewinner weiter oben ein.
	 */
    public static SearchTree buildTree(CategoryInfo cat, String option) {
		// Stays an empty tree if an exception is thrown before the real tree is assigned.
		SearchTree mergetree = new SearchTree();
		try {

            // Pools der Mitschrift ermitteln und in Integer-Liste ueberfuehren
            ArrayList<String> pools = ResultQueries2.listPools(cat,
                    EventData.getInstance().getNumber());
			Vector<Integer> poolsmit = new Vector<Integer>();
            // Pool labels that are not integers are dropped, so poolsmit can hold fewer entries
            // than pools.
            for (int i = 0; i < pools.size(); i++) {
    			try {
                    poolsmit.add(Integer.parseInt(pools.get(i)));
				}
				catch (NumberFormatException e){
					// ohne Pool
				}
			}

			// Daten fuer KO-Position
			MatchPoolMap poolMap = DrawTableLoader.loadPoolTables(cat, option, poolsmit);
			// normalizeSeeds changes the pools inside the map and returns that same map.
			poolMap = normalizeSeeds(poolMap);
			
			// Grunddaten fuer Berliner-Raster-Baum
			int countfield = 64 * poolsmit.size() - 1;
            int levels = (int) NumberUtils.log2(32 * poolsmit.size());
			mergetree = TreeBuilder.buildTree(countfield, levels);

			// Wurzeln der Pools direkt in das Baummodell einsetzen
            insertPoolRoots(poolMap, mergetree, poolsmit);
			
			// Table type 3 is the default and 4 is used above 16 pools; it is written into the
			// tree only when there are several pools.
			int tabletype = 3;
			if (poolsmit.size() > 1){
				if (poolsmit.size() > 16){
					tabletype = 4;
				}
				mergetree.setTableTypeWhere(tabletype, null, -1);
				mergetree.setPoolWhere(1, null, 0);
			}
			
			// Daten fuer SCHLUESSEL
			SearchTree reftree = TreeBuilder.buildTree(countfield, levels);
			// The reference tree uses the same countfield and levels, so it has the same shape as
			// the merged tree.
			mergetree.copyNode(reftree.getRoot(), mergetree.getRoot());

			if (poolsmit.size() > 1){
				// Pool-Gewinner eintragen (Berliner-Raster)
                int levelspoolwinner = (int) NumberUtils.log2(poolsmit.size());
				int startindex = 63;
				for (int i = 0; i <= levelspoolwinner; i++){
					// The node list is cleared first so nodes collected on the previous level are
					// not renumbered.
					mergetree.clearNodes();
					mergetree.collectLevel(i, null);
					mergetree.sortDescending();
					if (mergetree.getNodes().size() > 0){
						for (int j = 0; j < mergetree.getNodes().size(); j++){
							mergetree.getNodes().get(j).setKeyPoolWinnerMapper(startindex);
							mergetree.getNodes().get(j).setTableTypePoolWinnerMapper(tabletype);
							startindex--;
						}
					}
					else {
						// An empty level ends the numbering early.
						break;
					}
				}
				
				if (PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())){
					// These five vectors are parallel: index i always means the same winner, so
					// every removal below must hit all of them at the same index.
					Vector<Vector<Integer>> allVectors = new Vector<Vector<Integer>>(); // hier stehen die Feldpositionen drin
					
					Vector<String> allWinnersVorname = new Vector<String>();
					Vector<String> allWinnersNachname = new Vector<String>();			
					Vector<String> allWinnersVerein = new Vector<String>();           
					Vector<Integer> allWinnersNameId = new Vector<Integer>();
					
					for (int i = 0; i < poolsmit.size(); i++){
						// Field 31 holds the pool winner by default. It becomes 63 when the table
						// type is 1, taken from previousTableType when that is set (above -1) and
						// from the current type otherwise.
						int searchfor = 31;
						if (poolMap.getPoolsById().get(poolsmit.elementAt(i)).getPreviousTableType() > -1){
							if (poolMap.getPoolsById().get(poolsmit.elementAt(i)).getPreviousTableType() == 1){
								searchfor = 63;
							}
						}
						else {
							if (poolMap.getPoolsById().get(poolsmit.elementAt(i)).getTableType() == 1){
								searchfor = 63;
							}							
						}
						// Single athletes are looked up by nnr and teams by name. A pool whose
						// result is not positive, or is an empty team name, adds nothing, which
						// shifts the pairing of later pools.
						if (!cat.getTeam().equals("t")){
                            int nnr = ResultQueries2.getNnrAt(cat,
                                    EventData.getInstance().getNumber(), searchfor,
                                    poolsmit.elementAt(i).intValue());
							if (nnr > 0){
								Athlete ath = AthleteDao.findByNnr(nnr);
                                Vector<Integer> allfieldpos = PoolResultQueries
                                        .getFieldPositionsForNnr(cat,
                                                ath.getRegistrationNumber());
								allVectors.add(allfieldpos);
								Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
                                org.belrerio.set.model2.Country nat = NationDao.findNationById(club.getNationId());
								NationInfo lv = new NationInfo();
                                // Without a region id the empty NationInfo is passed on to the
                                // option text.
                                if (club.getRegionId() > 0) {
									lv = RegionQueries.loadRegion(club.getRegionId());
								}
								allWinnersVorname.add(PersonNameUtil.firstName(ath.getName()));
								allWinnersNachname.add(PersonNameUtil.lastName(ath.getName()));
								// The club text is stored apart from the name, and the two are
								// joined later for the tree lookup.
								allWinnersVerein.add(DrawOptionFormatter.buildOptionText(option, club, nat, lv));
								allWinnersNameId.add(ath.getRegistrationNumber());
							}
						}
						else {
                            String team = ResultQueries2.getTeamName(cat,
                                    EventData.getInstance().getNumber(), searchfor,
                                    poolsmit.elementAt(i).intValue());
							if (!team.equals("")){
                                Vector<Integer> allfieldpos = PoolResultQueries
                                        .getFieldPositionsForTeam(cat, team);
								allVectors.add(allfieldpos);
                                Club club = ClubQueries.findClubByTeamEntry(team,
                                        "mitschriftteam", EventData.getInstance().getNumber(),
                                        cat.getCategoryNumber());
                                org.belrerio.set.model2.Country nat = NationDao.findNationById(club.getNationId());
								NationInfo lv = new NationInfo();
                                if (club.getRegionId() > 0) {
									lv = RegionQueries.loadRegion(club.getRegionId());
								}
								// For teams, the part before the parenthesis fills the first-name
								// slot and the parenthesised part fills the last-name slot.
								allWinnersVorname.add(TeamNameParts.beforeParenthesis(team));
								allWinnersNachname.add(TeamNameParts.parenthesisPart(team));
								allWinnersVerein.add(DrawOptionFormatter.buildOptionText(option, club, nat, lv));
                                allWinnersNameId.add(TeamQueries.findTeamIdByName(team,
                                        EventData.getInstance().getNumber(),
                                        cat.getCategoryNumber()));
							}
						}
					}
				
					// Winners are only moved up when every winner has at least one recorded field
					// position.
					boolean allmorethanzero = true;
					for (int i = 0; i < allVectors.size(); i++){
						if (allVectors.elementAt(i).size() == 0){
							allmorethanzero = false;
							break;
						}
					}
					
					if (allmorethanzero){
						boolean stopanalyze = false;
						// Pairs neighbouring winners (0,1), (2,3), and so on; in each pair, the
						// one with more field positions left is written into the parent of its
						// current node. Trace with sizes [3,1]: entry 0 moves up, both lose one
						// position and become [2,0], entry 1 is removed, and the loop ends with
						// one entry left.
						while (allVectors.size() > 1 && !stopanalyze) {
							for (int i = 1; i < allVectors.size(); i+=2){
								if (allVectors.elementAt(i - 1).size() > allVectors.elementAt(i).size()){
									mergetree.setStopSearch(false);
									// The lookup key is first name, space, last name and club text
									// with no separator, the same form written into the parent's
									// last name, so a moved winner can be found again on the next
									// round.
									mergetree.findByName(allWinnersVorname.elementAt(i - 1) + " " + allWinnersNachname.elementAt(i - 1) + allWinnersVerein.elementAt(i - 1), mergetree.getRoot());
									mergetree.getFoundNode().getParent().setFirstName(allWinnersVorname.elementAt(i - 1));
									mergetree.getFoundNode().getParent().setLastName(allWinnersNachname.elementAt(i - 1) + allWinnersVerein.elementAt(i - 1));
									mergetree.getFoundNode().getParent().setNameId(allWinnersNameId.elementAt(i - 1));
								}
								if (allVectors.elementAt(i - 1).size() < allVectors.elementAt(i).size()){
									mergetree.setStopSearch(false);
									mergetree.findByName(allWinnersVorname.elementAt(i) + " " + allWinnersNachname.elementAt(i) + allWinnersVerein.elementAt(i), mergetree.getRoot());
									mergetree.getFoundNode().getParent().setFirstName(allWinnersVorname.elementAt(i));
									mergetree.getFoundNode().getParent().setLastName(allWinnersNachname.elementAt(i) + allWinnersVerein.elementAt(i));
									mergetree.getFoundNode().getParent().setNameId(allWinnersNameId.elementAt(i));
								}	
								
								// A tie in any pair ends the whole analysis, leaving later pairs
								// unchanged.
								if (allVectors.elementAt(i - 1).size() == allVectors.elementAt(i).size()){
									stopanalyze = true;
									break;
								}
								
								// Each compared pair uses up one field position from each side.
								allVectors.elementAt(i - 1).removeElementAt(0);
								allVectors.elementAt(i).removeElementAt(0);			
								if (allVectors.elementAt(i - 1).size() == 0){
									// Stepping i back keeps the i += 2 pairing aligned after an
									// entry is removed.
									allVectors.removeElementAt(i - 1);
									allWinnersVorname.removeElementAt(i - 1);
									allWinnersNachname.removeElementAt(i - 1);
									allWinnersVerein.removeElementAt(i - 1);
									allWinnersNameId.removeElementAt(i - 1);
									i--;
								}
								if (allVectors.elementAt(i).size() == 0){
									allVectors.removeElementAt(i);
									allWinnersVorname.removeElementAt(i);
									allWinnersNachname.removeElementAt(i);
									allWinnersVerein.removeElementAt(i);
									allWinnersNameId.removeElementAt(i);
									i--;
								}
							}
							
						}
					}
				}
			}
		}
		catch (Exception e1){
			// The error is printed and the partly built tree is still returned.
			e1.printStackTrace();
		}
		return mergetree;
	}

	/**
	 * Vereinfachte Version, die nur die Pool-Wurzeln ins Raster uebernimmt
	 * (ohne Gewinner-Mapper).
	 */
    public static SearchTree buildBaseTree(CategoryInfo cat, String option) {
		// Runs the same steps as buildTree up to the key copy, but sets no table types or winner
		// keys. Exceptions are swallowed without output.
		SearchTree mergetree = new SearchTree();
		try {

            // Pools der Mitschrift ermitteln und in Integer-Liste ueberfuehren
            ArrayList<String> pools = ResultQueries2.listPools(cat,
                    EventData.getInstance().getNumber());
			Vector<Integer> poolsmit = new Vector<Integer>();
            for (int i = 0; i < pools.size(); i++) {
    			try {
                    poolsmit.add(Integer.parseInt(pools.get(i)));
				}
				catch (NumberFormatException e){
					// ohne Pool
				}
			}

			// Daten fuer KO-Position
			MatchPoolMap poolMap = DrawTableLoader.loadPoolTables(cat, option, poolsmit);
			poolMap = normalizeSeeds(poolMap);
			
			// Grunddaten fuer Berliner-Raster-Baum
			int countfield = 64 * poolsmit.size() - 1;
            int levels = (int) NumberUtils.log2(32 * poolsmit.size());
			mergetree = TreeBuilder.buildTree(countfield, levels);

			// Wurzeln der Pools direkt in das Baummodell einsetzen
            insertPoolRoots(poolMap, mergetree, poolsmit);
			
			// Daten fuer SCHLUESSEL
			SearchTree reftree = TreeBuilder.buildTree(countfield, levels);
			mergetree.copyNode(reftree.getRoot(), mergetree.getRoot());

		}
		catch (Exception e1){
		}
		return mergetree;
	}	
	
	/**
	 * Builds a one-pool bracket (63 fields, 5 levels) for the given pool number; with a single
	 * pool, insertPoolRoots replaces the tree's root key directly.
	 */
	public static SearchTree buildPoolTree(CategoryInfo cat, String option, int pool){
		SearchTree mergetree = new SearchTree();
		try {

			// Pools der Mitschrift ermitteln und in Integer-Liste ueberfuehren
            Vector<Integer> poolsmit = new Vector<Integer>();
			poolsmit.add(pool);

			// Daten fuer KO-Position
			MatchPoolMap poolMap = DrawTableLoader.loadPoolTables(cat, option, poolsmit);
			poolMap = normalizeSeeds(poolMap);
			
			// Grunddaten fuer Berliner-Raster-Baum
			int countfield = 64 * poolsmit.size() - 1;
            int levels = (int) NumberUtils.log2(32 * poolsmit.size());
			mergetree = TreeBuilder.buildTree(countfield, levels);

			// Wurzeln der Pools direkt in das Baummodell einsetzen
            insertPoolRoots(poolMap, mergetree, poolsmit);
			
			// Daten fuer SCHLUESSEL
			SearchTree reftree = TreeBuilder.buildTree(countfield, levels);
			mergetree.copyNode(reftree.getRoot(), mergetree.getRoot());

		}
		catch (Exception e1){
		}
		return mergetree;

	}

	/**
	 * Uses a map the caller supplies instead of loading one; normalizeSeeds changes that map. A
	 * second call with the same map finds table type 1 and overwrites a saved previousTableType of
	 * 0 with 1.
	 */
	public static SearchTree buildPoolTreeFromData(CategoryInfo cat, String option, int pool, MatchPoolMap poolMap){
		SearchTree mergetree = new SearchTree();
		try {

			// Pools der Mitschrift ermitteln und in Integer-Liste ueberfuehren
            Vector<Integer> poolsmit = new Vector<Integer>();
			poolsmit.add(pool);

			poolMap = normalizeSeeds(poolMap);
			
			// Grunddaten fuer Berliner-Raster-Baum
			int countfield = 64 * poolsmit.size() - 1;
            int levels = (int) NumberUtils.log2(32 * poolsmit.size());
			mergetree = TreeBuilder.buildTree(countfield, levels);

			// Wurzeln der Pools direkt in das Baummodell einsetzen
            insertPoolRoots(poolMap, mergetree, poolsmit);
			
			// Daten fuer SCHLUESSEL
			SearchTree reftree = TreeBuilder.buildTree(countfield, levels);
			mergetree.copyNode(reftree.getRoot(), mergetree.getRoot());

		}
		catch (Exception e){
			e.printStackTrace();
		}
		return mergetree;
	}

	/**
	 * Builds the final bracket from pool 1 of the pool sheets. If pool 1 is missing from the map,
	 * the exception is swallowed and the tree is returned without table types.
	 */
	public static SearchTree buildFinalTree(CategoryInfo cat, String option){
		SearchTree mergetree = new SearchTree();
		try {

			// Pools der Mitschrift ermitteln und in Integer-Liste ueberfuehren
            Vector<Integer> poolsmit = new Vector<Integer>();
			poolsmit.add(1);

			// Daten fuer KO-Position
			MatchPoolMap poolMap = PoolSheetLoader.loadPoolSheets(cat, option, poolsmit);
			poolMap = normalizeSeeds(poolMap);
			
			// Grunddaten fuer Berliner-Raster-Baum
			int countfield = 64 * poolsmit.size() - 1;
            int levels = (int) NumberUtils.log2(32 * poolsmit.size());
			mergetree = TreeBuilder.buildTree(countfield, levels);

			// Wurzeln der Pools direkt in das Baummodell einsetzen
            insertPoolRoots(poolMap, mergetree, poolsmit);
			
			// A final whose pool was table type 0 before normalizing gets type 3 on all levels;
			// any other type gets 4.
			if (poolMap.getPoolsById().get(1).getPreviousTableType() == 0){
				mergetree.setTableTypeForLevels(3, null);
			}
			else {
				mergetree.setTableTypeForLevels(4, null);
			}
			
			// Daten fuer SCHLUESSEL
			SearchTree reftree = TreeBuilder.buildTree(countfield, levels);
			mergetree.copyNode(reftree.getRoot(), mergetree.getRoot());

		}
		catch (Exception e1){
		}
		return mergetree;
	}
	
	public static SearchTree buildPoolSubtree(CategoryInfo cat, String option, int pool) {
        // Fills a pool tree directly from the draw table, without normalizeSeeds, so positions are
        // not shifted by 32 and table type 0 is passed on.
        SearchTree mergetree = PoolTreeBuilder.buildPoolTree(144);
		try {

			// Pools der Mitschrift ermitteln und in Integer-Liste ueberfuehren
            Vector<Integer> poolsmit = new Vector<Integer>();
			poolsmit.add(pool);

			// Daten fuer KO-Position
			MatchPoolMap poolMap = DrawTableLoader.loadPoolTables(cat, option, poolsmit);
			int poolnr = poolsmit.get(0);

			if (poolMap.getPoolsById().containsKey(poolnr)){
				fillPoolTree(poolMap.getPoolsById().get(poolnr).getFieldPositions(), poolMap.getPoolsById().get(poolnr).getFirstNames(), poolMap.getPoolsById().get(poolnr).getLastNames(), poolMap.getPoolsById().get(poolnr).getIds(), poolnr, 0, mergetree);
			}
		}
		catch (Exception e1){
		}

		return mergetree;
	}
	
	/**
	 * Same as buildPoolSubtree, but with a map supplied by the caller; a pool number missing from
	 * it leaves the tree empty.
	 */
	public static SearchTree buildPoolSubtreeFromData(CategoryInfo cat, String option, int pool, MatchPoolMap poolMap) {
        SearchTree mergetree = PoolTreeBuilder.buildPoolTree(144);
		try {

			// Pools der Mitschrift ermitteln und in Integer-Liste ueberfuehren
            Vector<Integer> poolsmit = new Vector<Integer>();
			poolsmit.add(pool);

			int poolnr = poolsmit.get(0);

			if (poolMap.getPoolsById().containsKey(poolnr)){
				fillPoolTree(poolMap.getPoolsById().get(poolnr).getFieldPositions(), poolMap.getPoolsById().get(poolnr).getFirstNames(), poolMap.getPoolsById().get(poolnr).getLastNames(), poolMap.getPoolsById().get(poolnr).getIds(), poolnr, 0, mergetree);
			}
		}
		catch (Exception e1){
		}

		return mergetree;
	}	
	
	/**
	 * For each pool of table type 0, keeps only positive field positions, adds 32 to each, and
	 * packs them with their names, ids and match numbers into fresh 63-slot arrays in their
	 * original order. Example: [0, 5, 0, 12] becomes [37, 44, 0, ...]. The pool then becomes type
	 * 1 with its old type saved; pools of other types only get their type saved.
	 */
	public static MatchPoolMap normalizeSeeds(MatchPoolMap poolMap){
		if (poolMap.getPoolsById().size() > 0){
			Iterator<Integer> itpool = poolMap.getPoolsById().keySet().iterator();
			while (itpool.hasNext()){
				int key = itpool.next();
				if (poolMap.getPoolsById().get(key).getTableType() == 0){
					String[] vor = new String[63];
					String[] nach = new String[63];
					String[] auxmatchnumber = new String[63];
					int[] fieldp = new int[63];
					int[] nameid = new int[63];
					for (int i=0;i<vor.length;i++){
						vor[i]="";
						nach[i]="";
						fieldp[i] = 0;
						nameid[i] = 0;
						auxmatchnumber[i] = "";
					}
					int count = 0;
					for (int i = 0; i < poolMap.getPoolsById().get(key).getFieldPositions().length; i++){
						if (poolMap.getPoolsById().get(key).getFieldPositions()[i] > 0){
							// The shifted value is also written back into the old array before
							// that array is replaced.
							poolMap.getPoolsById().get(key).getFieldPositions()[i] = poolMap.getPoolsById().get(key).getFieldPositions()[i] + 32;
							fieldp[count] = poolMap.getPoolsById().get(key).getFieldPositions()[i];
							vor[count] = poolMap.getPoolsById().get(key).getFirstNames()[i];
							nach[count] = poolMap.getPoolsById().get(key).getLastNames()[i];
							String[] mnfakepointlist = poolMap.getPoolsById().get(key).getMatchNumberFakePointList();
							if (mnfakepointlist != null && mnfakepointlist.length > i){
								auxmatchnumber[count] =	mnfakepointlist[i];
							}
							// A missing or too-short id array leaves id 0 for that slot.
							try {
								nameid[count] = poolMap.getPoolsById().get(key).getIds()[i];
							}
							catch (Exception e1){
							}							
							count++;
						}
					}
					// zuerst den alten tabletype sichern
					poolMap.getPoolsById().get(key).setPreviousTableType(poolMap.getPoolsById().get(key).getTableType() + 0);
					
					// anschließend uebersteuern
					poolMap.getPoolsById().get(key).setTableType(1);
					poolMap.getPoolsById().get(key).setFieldPositions(fieldp);
					poolMap.getPoolsById().get(key).setFirstNames(vor);
					poolMap.getPoolsById().get(key).setLastNames(nach);
					poolMap.getPoolsById().get(key).setIds(nameid);
					poolMap.getPoolsById().get(key).setMatchNumberFakePointList(auxmatchnumber);
				}
				else {
					poolMap.getPoolsById().get(key).setPreviousTableType(poolMap.getPoolsById().get(key).getTableType() + 0);
				}
			}
		}				
		return poolMap;
	}
	
    /**
     * With one pool, its subtree replaces the root key. With n pools, the code goes log2(32n) - 5
     * levels down the first-child path (two levels for 4 pools), and consecutive keys from that
     * node receive the pools in list order. Pools missing from the map do not use up a key.
     */
    public static void insertPoolRoots(MatchPoolMap poolMap, SearchTree refbaum, Vector<Integer> pools){
        int nodetoinsert = refbaum.getRoot().getKey();
        TreeNode lastnode = refbaum.getRoot();
		if (pools.size() > 1){
            int leveldown = (int) (NumberUtils.log2(32 * pools.size())) - 5;
			for (int i = 0; i < leveldown; i++){
				lastnode = lastnode.getChildren()[0];
			}
			nodetoinsert = lastnode.getKey();
		}
		
        TreeNode rootpool = null;
		Iterator<Integer> it = pools.iterator();
		while (it.hasNext()){
			int poolnr = it.next();
			if (poolMap.getPoolsById().containsKey(poolnr)){
				rootpool = createPoolRoot (poolMap.getPoolsById().get(poolnr).getFieldPositions(), poolMap.getPoolsById().get(poolnr).getFirstNames(), poolMap.getPoolsById().get(poolnr).getLastNames(), poolMap.getPoolsById().get(poolnr).getIds(), poolnr, poolMap.getPoolsById().get(poolnr).getPreviousTableType(), poolMap.getPoolsById().get(poolnr).getMatchNumberFakePointList());
				// The stop flag is reset before every search, as in the other lookups here.
				refbaum.setStopSearch(false);
				refbaum.replaceKey(nodetoinsert, null, rootpool);			
				nodetoinsert ++;			
			}
		}
	}
	
	/**
	 * Builds a 63-key, 5-level subtree marked with the pool and table type on all levels. Names,
	 * id and pool go only into nodes whose key equals a given position exactly, and a match number
	 * is set only where the array reaches that index.
	 */
	public static TreeNode createPoolRoot(int[] keys, String[] vornamen, String[] nachnamen, int[] nameid, int poolnr, int tabletype, String[] auxmatchnumber){
        SearchTree baum = TreeBuilder.buildTree(63, 5);
		baum.setPoolForLevels(poolnr, null);
		baum.setTableTypeForLevels(tabletype, null);
		
		for (int i = 0; i < keys.length; i++){
			baum.setStopSearch(false);
			baum.findByKey(keys[i], null);
			if (baum.getFoundNode().getKey() == keys[i]){
				baum.getFoundNode().setFirstName(vornamen[i]);
				baum.getFoundNode().setLastName(nachnamen[i]);
				baum.getFoundNode().setNameId(nameid[i]);
				baum.getFoundNode().setPool(poolnr);
				baum.getFoundNode().setTableType(tabletype);
				if (auxmatchnumber != null && auxmatchnumber.length > i){
					baum.getFoundNode().setMatchNumber(auxmatchnumber[i]);
				}
			}
		}
    	return baum.getRoot();
	}

	/**
	 * Unlike createPoolRoot, this fills an existing tree and accepts the node findNextKey returns
	 * only when its key is one less than the position. It sets no match numbers.
	 */
	public static void fillPoolTree(int[] keys, String[] vornamen, String[] nachnamen, int[] nameid, int poolnr, int tabletype, SearchTree baum) {
		baum.setPoolForLevels(poolnr, null);
		baum.setTableTypeForLevels(tabletype, null);
		
		TreeNode root = baum.getRoot();
		for (int i = 0; i < keys.length; i++){
			baum.setStopSearch(false);
			baum.findNextKey(keys[i], root);
			if (baum.getFoundNode() != null && baum.getFoundNode().getKey() == keys[i] - 1){
				baum.getFoundNode().setFirstName(vornamen[i]);
				baum.getFoundNode().setLastName(nachnamen[i]);
				baum.getFoundNode().setNameId(nameid[i]);
				baum.getFoundNode().setPool(poolnr);
				baum.getFoundNode().setTableType(tabletype);
			}
		}
	}	
	

	
    /**
     * A "-BRONZE" category is swapped for its "-F" counterpart, e.g. "X-BRONZE" becomes "X-F". Its
     * generated id is then resolved to the source category, falling back to the generated id
     * itself and then to the category as given, and the bronze tree is built from that category's
     * final tables.
     */
    public static SearchTree buildBronzeTree(CategoryInfo cat, String option) {
		CategoryInfo origcat = null;
		int catidold = 0;
        int origcatid = 0;
        if (cat.getCategoryName().toUpperCase()
                .contains("-BRONZE")) {
            cat = CategoryDao3.findByName(cat.getCategoryName().substring(0,
                    cat.getCategoryName().toUpperCase().indexOf("-BRONZE"))
                    + "-F");			
		}
		try {
			// A failed lookup leaves catidold at 0, so the category's own number is used.
			catidold = PointListDb.getGeneratedCatId(cat);
		}
		catch (Exception e1){			
		}
        if (catidold > 0) {
			origcatid = PointListDb.resolveGeneratedCatId(catidold, cat.getTeam());
			if (origcatid == 0){
				origcatid = catidold;
			}
		}
		else {
			origcatid = cat.getCategoryNumber();
		}
		if (catidold > 0){
			origcat = CategoryDao3.findByNumber(origcatid);
		}
		if (origcat == null){
			origcat = cat;
		}
		
		SearchTree mergetree = new SearchTree();
		try {

			// Pools der Mitschrift ermitteln und in Integer-Liste ueberfuehren
            Vector<Integer> poolsmit = new Vector<Integer>();
			poolsmit.add(1);

			// Daten fuer KO-Position
			MatchPoolMap poolMap = DrawTableLoader.loadFinalTables(origcat, option);
			poolMap = normalizeSeeds(poolMap);
			
			// Grunddaten fuer Berliner-Raster-Baum
			int countfield = 64 * poolsmit.size() - 1;
            int levels = (int) NumberUtils.log2(32 * poolsmit.size());
			mergetree = TreeBuilder.buildTree(countfield, levels);

			// Wurzeln der Pools direkt in das Baummodell einsetzen
            insertPoolRoots(poolMap, mergetree, poolsmit);
			
			int tabletype = 3;
			if (poolsmit.size() > 1){
				if (poolsmit.size() > 16){
					tabletype = 4;
				}
				mergetree.setTableTypeWhere(tabletype, null, -1);			
				mergetree.setPoolWhere(1, null, 0);
			}
			
			// Daten fuer SCHLUESSEL
			SearchTree reftree = TreeBuilder.buildTree(countfield, levels);
			mergetree.copyNode(reftree.getRoot(), mergetree.getRoot());
		}
		catch (Exception e1){
			e1.printStackTrace();
		}
		
		return mergetree;
	}

}
