/*
 * Reads the drawn pool-winner entries of one category in the current event from the database and
 * turns them into a display frame or into pool models. Both public methods pick the individual or
 * team tables by whether the category's team flag is "t". They list the category's pools, skip
 * pools without entries, and split each row's name into two display parts with field and x/y
 * positions, adding draw-option text through DrawOptionFormatter. The table type of a pool's first
 * row sets the slot count, 31 or 63, and the frame class or MatchPool type code.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;

public class PoolSheetLoader {

	/**
	 * Hands back whatever PoolResultQueries.getCategoryResultSet returns, with no further
	 * processing.
	 */
	public static ResultSet fetchResultSet() {
		return PoolResultQueries.getCategoryResultSet();
	}

	//first one
	public static ScrollDesktopFrame loadFirstPoolSheet(String katbez, String option, boolean isFirst) {
		// Builds a frame for the first pool of the named category that has drawn rows. It returns
		// null if no pool qualifies or if an exception is caught and printed. The statement is
		// scroll-insensitive so that the result set can move back with first() and beforeFirst().
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			CategoryInfo cat = CategoryDao3.findByName(katbez);
			String selstr;
			int tabletype=0;
			// Exactly one of the two blocks runs, because the team block below tests the same flag
			// for "t".
			if (!cat.getTeam().equals("t")) {//Prooven if it is not a team
				ArrayList<String> drawrecord_pools = PoolResultQueries.listPools(cat, EventData.getInstance().getNumber());
				int poolanzahl = drawrecord_pools.size();

				for (int j = 0; j < poolanzahl; j++) {
					// LIMIT 1 makes this an existence check: the count is above zero only when the
					// pool has at least one row that survives the joins. Pools without such a row
					// are skipped.
					int existlistok = DatabaseManager.countRows(
							"SELECT r.name "
							+ "FROM names r, verein s, poolsiegereinzel a, nation n WHERE a.vernr = '"
							+ EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id "
							+ "AND a.pool = " + drawrecord_pools.get(j) + " LIMIT 1 ");

					if (existlistok>0){

						// Club name, nation name and short code, and association name and short
						// code are columns 2, 3, 4, 9 and 10. They are read by index later because
						// several columns are all called bezeichnung. The LEFT OUTER JOIN keeps
						// clubs that have no association, and columns 9 and 10 are then null.
						selstr="SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,"
								+ "a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
								+ "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
								+ "poolsiegereinzel a, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' "
										+ "AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);

						stmt.executeQuery(selstr);
						ResultSet sonstige3 = stmt.getResultSet();
						// The first row is read only to test the name and to fetch tabletype,
						// which then decides the layout for the whole pool.
						sonstige3.first();
						//Fall 1: Leere Poolliste o.k.
						if (sonstige3.getString("name") == null) {
							// Setting j to poolanzahl ends the loop, so no later pool is examined
							// and the method falls through to its end.
							j = poolanzahl;
						} else {
							String[] vor;
							String[] nach;
							int[] fieldpos;
							int[] xpos;
							int[] ypos;

							tabletype = sonstige3.getInt("tabletype");

							// Type 0 gives 31 slots and any other value gives 63. A pool with more
							// rows than slots throws ArrayIndexOutOfBoundsException, which the
							// outer catch turns into a null result.
							if (tabletype==0) {//Standardgraster
								vor=new String[31]; 
								nach=new String[31]; 
								fieldpos=new int[31];
								xpos=new int[31];
								ypos=new int[31];
							} else {//Superklassengrasper
								vor=new String[63]; 
								nach=new String[63]; 
								fieldpos=new int[63];
								xpos=new int[63];
								ypos=new int[63];
							}

							// Rewinding makes the next() loop also process the first row, which
							// was already inspected.
							sonstige3.beforeFirst();                        //und vor den ersten Datensatz zurückgehen
							// Only the name arrays and fieldpos are reset here; xpos and ypos
							// start at Java's default of 0.
							for (int i=0;i<vor.length;i++) {//Initialisierung
								vor[i]="";
								nach[i]="";
								fieldpos[i]=0;
							}
							int  i=0;
							int  anzahl=0;
							while(sonstige3.next()){
								// The name is split at the first space, e.g. "Anna Maria Berg"
								// gives "Anna" and "Maria Berg". A name without a space leaves
								// vor empty and goes whole into nach.
								vor[i]=sonstige3.getString("name").indexOf(' ')<0 ? "" : sonstige3.getString("name").substring(0,sonstige3.getString("name").indexOf(' '));
								nach[i]=sonstige3.getString("name").substring(sonstige3.getString("name").indexOf(' ')+1,sonstige3.getString("name").length());
								fieldpos[i]=sonstige3.getInt("fieldpos");
								xpos[i]=sonstige3.getInt("xpos");
								ypos[i]=sonstige3.getInt("ypos");
								// Club, nation and association columns are appended to the
								// last-name part, formatted according to option.
								nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option,
										sonstige3.getString(2),
										sonstige3.getString(3),
										sonstige3.getString(4),
										sonstige3.getString(9),
										sonstige3.getString(10)
										);
								// i and anzahl move together, so anzahl ends as the number of
								// filled slots that is passed to the frame.
								i=i+1;
								anzahl=anzahl+1;
							}						

							sonstige3.close();
							ScrollDesktopFrame poolframe;

							// Type 0 uses PoolWinnerWindow2 and every other type uses
							// PoolWinnerFrame. Both receive the event designation and start date
							// joined by ";", the pool id as text, isFirst and the total pool
							// count.
							if (tabletype==0) {
								poolframe = new PoolWinnerWindow2(anzahl,cat.getCategoryName(),EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), vor, nach, ""+drawrecord_pools.get(j),xpos,ypos,fieldpos, isFirst, poolanzahl);
							} else {
								poolframe = new PoolWinnerFrame(anzahl,cat.getCategoryName(),EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), vor, nach, ""+drawrecord_pools.get(j),xpos,ypos,fieldpos, isFirst, poolanzahl);
							}

							// The first pool that yields a frame ends the method.
							return poolframe;
						}
					}
				}
			}

			//Implementation for Teams
			if (cat.getTeam().equals("t")) {
				ArrayList<String> drawrecord_pools = PoolResultQueries.listPools(cat, EventData.getInstance().getNumber());
				int poolanzahl = drawrecord_pools.size();

				for (int j = 0; j < poolanzahl; j++) {
					// Same existence check as for individuals, but on poolsiegerteam, whose team
					// name comes from column mannschaft and not from a names join.
					int existlistok = DatabaseManager.countRows(
							"SELECT a.mannschaft "
							+ "FROM verein s,poolsiegerteam a, nation n "
							+ "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' "
									+ "AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j) + " LIMIT 1 ");

					if (existlistok>0){

						selstr="SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,"
								+ "a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
								+ "FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
								+ "poolsiegerteam a, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' "
										+ "AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);

						stmt.executeQuery(selstr);
						ResultSet sonstige3 = stmt.getResultSet();
						sonstige3.first();
						//Fall 1: Leere Poolliste o.k.
						if (sonstige3.getString("mannschaft") == null) {
							j = poolanzahl;
						} else {
							String[] vor; //Vornamenfelder
							String[] nach;
							int[] fieldpos;
							int[] xpos;
							int[] ypos;

							tabletype = sonstige3.getInt("tabletype");

							if (tabletype==0) {//Standardgraster
								vor=new String[31]; 
								nach=new String[31]; 
								fieldpos=new int[31];
								xpos=new int[31];
								ypos=new int[31];
							} else {//Superklassengrasper
								vor=new String[63]; 
								nach=new String[63]; 
								fieldpos=new int[63];
								xpos=new int[63];
								ypos=new int[63];
							}

							sonstige3.beforeFirst();                        //und vor den ersten Datensatz zurückgehen
							for (int i=0;i<vor.length;i++) {//Initialisierung
								vor[i]="";
								nach[i]="";
								fieldpos[i]=0;
							}
							int  i=0;
							int  anzahl=0;
							while(sonstige3.next()){
								// A team name is split at its first '('. For example, "Team Nord
								// (2)" gives "Team Nord " and "(2)". A name without '(' makes
								// substring throw, and the outer catch turns that into a null
								// result.
								vor[i]=sonstige3.getString("mannschaft").substring(0,sonstige3.getString("mannschaft").indexOf('('));
								nach[i]=sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf('('),sonstige3.getString("mannschaft").length());
								fieldpos[i]=sonstige3.getInt("fieldpos");
								xpos[i]=sonstige3.getInt("xpos");
								ypos[i]=sonstige3.getInt("ypos");
								nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option,
										sonstige3.getString(2),
										sonstige3.getString(3),
										sonstige3.getString(4),
										sonstige3.getString(9),
										sonstige3.getString(10)
										);
								i=i+1;
								anzahl=anzahl+1;
							}						

							sonstige3.close();
							ScrollDesktopFrame poolframe;

							if (tabletype==0) {//tabletype 0 Poolsieger Standard			
								poolframe = new PoolWinnerWindow2(anzahl,cat.getCategoryName(),EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), vor, nach, ""+drawrecord_pools.get(j),xpos,ypos,fieldpos, isFirst, poolanzahl);
							} else {//Tabletyp Superklasse
								poolframe = new PoolWinnerFrame(anzahl,cat.getCategoryName(),EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), vor, nach, ""+drawrecord_pools.get(j),xpos,ypos,fieldpos, isFirst, poolanzahl);
							}

							return poolframe;
						}
					}
				}
			}
			// Reached only when no pool produced a frame.
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null means that no pool had usable rows or that an exception was printed.
		return null;
	}

	/**
	 * Collects every pool of cat that has drawn rows into a MatchPoolMap keyed by the pool number
	 * parsed from its string id. On an exception the map is returned holding the pools completed
	 * before it.
	 */
	public static MatchPoolMap loadPoolSheets(CategoryInfo cat, 
			String option,
			Vector<Integer> pools) {
		MatchPoolMap dw = new MatchPoolMap();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String selstr;
			if (!cat.getTeam().equals("t")) {//Bestimmt nur dann, wenn keine Mannschaftsklasse
				int tabletype=0;
				ArrayList<String> drawrecord_pools = PoolResultQueries.listPools(cat, EventData.getInstance().getNumber());
				int poolanzahl = drawrecord_pools.size();

				for (int j = 0; j < poolanzahl; j++) {
					int existlistok = DatabaseManager.countRows(
							"SELECT  r.name "
							+ "FROM names r, verein s, poolsiegereinzel a, nation n "
							+ "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id "
							+ "AND a.pool = " + drawrecord_pools.get(j) + " LIMIT 1 ");

					if (existlistok>0){

						// The extra eleventh column r.nnr supplies each slot's id for the
						// MatchPool.
						selstr="SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,"
								+ "a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz, r.nnr "
								+ "FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
								+ "poolsiegereinzel a, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' "
										+ "AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j);

						stmt.executeQuery(selstr);
						ResultSet sonstige3 = stmt.getResultSet();
						sonstige3.first();
						//Fall 1: Leere Poolliste o.k.
						if (sonstige3.getString("name") == null) {
							j = poolanzahl;
						} else {
							String[] vor; //Vornamenfelder
							String[] nach;
							int[] fieldpos;
							int[] xpos;
							int[] ypos;
							int[] nameid;

							tabletype = sonstige3.getInt("tabletype");

							if (tabletype==0) {//Standardgraster
								vor=new String[31]; 
								nach=new String[31]; 
								fieldpos=new int[31];
								xpos=new int[31];
								ypos=new int[31];
								nameid = new int[31];
							} else {//Superklassengrasper
								vor=new String[63]; 
								nach=new String[63]; 
								fieldpos=new int[63];
								xpos=new int[63];
								ypos=new int[63];
								nameid = new int[63];
							}

							sonstige3.beforeFirst();//und vor den ersten Datensatz zurückgehen
							for (int i=0;i<vor.length;i++) {//Initialisierung
								vor[i]="";
								nach[i]="";
								fieldpos[i]=0;
								nameid[i]=0;
							}
							int  i=0;
							int  anzahl=0;
							while(sonstige3.next()){
								// A row that throws is printed and skipped without advancing i, so
								// the next row reuses the same slot index and overwrites any part
								// already written.
								try {
									vor[i]=sonstige3.getString("name").indexOf(' ')<0 ? "" : sonstige3.getString("name").substring(0,sonstige3.getString("name").indexOf(' '));
									nach[i]=sonstige3.getString("name").substring(sonstige3.getString("name").indexOf(' ')+1,sonstige3.getString("name").length());
									fieldpos[i]=sonstige3.getInt("fieldpos");
									xpos[i]=sonstige3.getInt("xpos");
									ypos[i]=sonstige3.getInt("ypos");
									nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option,
											sonstige3.getString(2),
											sonstige3.getString(3),
											sonstige3.getString(4),
											sonstige3.getString(9),
											sonstige3.getString(10));
									nameid[i]=sonstige3.getInt("nnr");
									i=i+1;
									anzahl=anzahl+1;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}						

							sonstige3.close();

							if (tabletype==0) {
								// MatchPool gets type code 0 for a standard table and 1 for any
								// other table type. A pool id that is not numeric makes parseInt
								// throw, which stops collecting at the outer catch. A repeated id
								// replaces the earlier map entry.
								dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor, nach, Integer.parseInt(drawrecord_pools.get(j)),fieldpos,0));
							} else {//Tabletyp Superklasse
								dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor, nach, Integer.parseInt(drawrecord_pools.get(j)),fieldpos,1));
							}
						}
					}
				}
			}

			//Implementation for Teams
			if (cat.getTeam().equals("t")) {
				int tabletype=0;
				// Team pools are listed through ResultQueries2 here, while the loader above uses
				// PoolResultQueries.
				ArrayList<String> drawrecord_pools = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
				int poolanzahl = drawrecord_pools.size();

				for (int j = 0; j < poolanzahl; j++) {
					int existlistok = DatabaseManager.countRows(
							"SELECT a.mannschaft "
							+ "FROM verein s, poolsiegerteam a, nation n "
							+ "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' "
									+ "AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + drawrecord_pools.get(j) + " LIMIT 1 ");

					if (existlistok>0){

						// Same query as the team frame loader, except that the pool is compared as
						// a quoted string.
						selstr="SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,"
								+ "a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz "
								+ "FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, "
								+ "poolsiegerteam a, nation n "
								+ "WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' "
										+ "AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = '" + drawrecord_pools.get(j) +"' ";

						stmt.executeQuery(selstr);
						ResultSet sonstige3 = stmt.getResultSet();
						sonstige3.first();
						//Fall 1: Leere Poolliste o.k.
						if (sonstige3.getString("mannschaft") == null) {
							j = poolanzahl;
						} else {
							String[] vor; //Vornamenfelder
							String[] nach;
							int[] fieldpos;
							int[] xpos;
							int[] ypos;
							int[] nameid;

							tabletype = sonstige3.getInt("tabletype");

							if (tabletype==0) {//Standardgraster
								vor=new String[31]; 
								nach=new String[31]; 
								fieldpos=new int[31];
								xpos=new int[31];
								ypos=new int[31];
								nameid = new int[31];
							} else {//Superklassengrasper
								vor=new String[63]; 
								nach=new String[63]; 
								fieldpos=new int[63];
								xpos=new int[63];
								ypos=new int[63];
								nameid = new int[63];
							}

							sonstige3.beforeFirst();                        //und vor den ersten Datensatz zurückgehen
							for (int i=0;i<vor.length;i++) {//Initialisierung
								vor[i]="";
								nach[i]="";
								fieldpos[i]=0;
								nameid[i]=0;
							}
							int  i=0;
							int  anzahl=0;
							while(sonstige3.next()){
								try {
									vor[i]=sonstige3.getString("mannschaft").substring(0,sonstige3.getString("mannschaft").indexOf('('));
									nach[i]=sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf('('),sonstige3.getString("mannschaft").length());
									fieldpos[i]=sonstige3.getInt("fieldpos");
									xpos[i]=sonstige3.getInt("xpos");
									ypos[i]=sonstige3.getInt("ypos");
									nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option,
											sonstige3.getString(2),
											sonstige3.getString(3),
											sonstige3.getString(4),
											sonstige3.getString(9),
											sonstige3.getString(10));
									// A team's id is looked up by its full name together with the
									// event and category numbers.
									nameid[i]=TeamQueries.findTeamIdByName(sonstige3.getString("mannschaft"), EventData.getInstance().getNumber(), cat.getCategoryNumber());
									i=i+1;
									anzahl=anzahl+1;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}						

							sonstige3.close();

							if (tabletype==0) {//tabletype 0 Poolsieger Standard			
								dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor, nach, Integer.parseInt(drawrecord_pools.get(j)),fieldpos,0));
							} else {//Tabletyp Superklasse
								dw.getPoolsById().put(Integer.parseInt(drawrecord_pools.get(j)), new MatchPool(nameid, cat, vor, nach, Integer.parseInt(drawrecord_pools.get(j)),fieldpos,1));
							}
						}
					}
				}
			}
			// Reached after both blocks; dw is then returned as filled so far.
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dw;
	}

}
