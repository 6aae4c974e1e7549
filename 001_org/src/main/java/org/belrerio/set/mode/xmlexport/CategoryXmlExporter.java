/*
 * Builds a pretty-printed XML document for one category's draw and returns it as a string, with a
 * helper that turns XML into JSON. exportXml lays out each pool from its stored entries and adds
 * trees with empty point maps. exportXmlWithRoundRobin adds stored points, round robin standings,
 * and final, repechage and double elimination sections. Both take the point list path when the
 * round robin value is 5, adding each pool and then the linked generated categories in ascending
 * key order. DrawXml writes every section into one shared Document, and any exception makes either
 * method return an empty string.
 */
package org.belrerio.set.mode.xmlexport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.json.JSONObject;
import org.json.XML;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.export2.DrawXml;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.NameCleaner;

public class CategoryXmlExporter {

	/**
	 * Exports the draw layout without results. The category number is resolved to its record and
	 * settings, and the seed mode feeds the layout routines.
	 */
	public static String exportXml(int catid) {
		try {
		CategoryInfo cat=CategoryDao3.findByNumber(catid);
		CompetitionSettings catev=CategoryDao2.loadCategory(cat.getCategoryNumber());
        int seedmode=DrawQueries.getSeedMode(cat);
		Document doc = DrawXml.createDocument(cat, catev);
                // Prüfe ob Round Robin Modus
		if (catev.getRoundRobin()!=5) {
			ArrayList<String> pools=DrawQueries.listPools(cat, EventData.getInstance().getNumber());
			for (int i=0;i<pools.size(); i++) {
				// Pool names must parse as integers; otherwise the exception ends the export with
				// the empty string.
				int pool=Integer.parseInt(pools.get(i));
			    int z=DrawQueries.countPoolEntries(cat, pool);
			    // Pools with no entries add no section.
			    if (z>0) {
				    //Anzahl der Einträge in Zeile 1 bestimmen
				    int len=31;
				    // Layout array size is 31 for up to 16 entries and 63 above 16. It becomes 144
				    // when more than 4 entries meet round robin value 1 or 2, which overrides
				    // both; for example, 20 entries with value 1 give 144, and 10 entries with
				    // value 0 give 31.
				    if (z>16) len=63;
                    if (z>4 && ((catev.getRoundRobin()==1) || (catev.getRoundRobin()==2)))  len=144;
				
					String[] vor = new String[z];
					String[] nach = new String[z];
					int nameid[]=new int[z];
					// Fills first names, last names and name ids for the pool, using the
					// long-short club nation option text.
					DrawQueries.loadPoolParticipantsWithIds(cat, vor, nach, Translator.translate("draw.option.club.nation.long.short"), pool,nameid);
					String VornameNeu[] = new String[len];
					String NachNeu[] = new String[len];
					int x1[] = new int[len];
					int y1[] = new int[len];
					int fieldpos[] = new int[len];                 
					int nameidnew[] = new int[len];
                    // Pools of more than 16 entries go through DrawGenerator; smaller pools use
                    // SingleDrawLayout, which also receives nameidnew. The MatchPool below
                    // therefore takes nameid with flag 1 or nameidnew with flag 0 to match.
                    if (z>16) 
                    	DrawGenerator.generate(vor,nach,VornameNeu, NachNeu, x1, y1, fieldpos,pool,cat,seedmode);
					else 
                         SingleDrawLayout.layoutDraw(vor, nach, VornameNeu, NachNeu, x1, y1, fieldpos, cat,false,nameid,nameidnew,pool,seedmode);
				    // A one-pool map keyed by pool number carries the laid-out data into the tree
				    // builder.
				    MatchPoolMap dw=new MatchPoolMap();
					if (z>16)
					dw.getPoolsById().put(pool, new MatchPool(nameid,cat,VornameNeu,NachNeu,pool,fieldpos,1));
					else dw.getPoolsById().put(pool, new MatchPool(nameidnew,cat,VornameNeu,NachNeu,pool,fieldpos,0));
					SearchTree baum = null;
					// More than 4 entries under round robin value 1 or 2 use the subtree and the
					// shifted draw; other pools use the pool tree. Both pass a new empty points
					// map, so no results are written.
					if (z>4 && ((catev.getRoundRobin()==1) || (catev.getRoundRobin()==2))) {						
				      baum=BracketBuilder.buildPoolSubtreeFromData(cat, DrawOptionFormatter.currentDrawOption(),pool,dw);
					  HashMap<Integer,Integer> points = new HashMap<>();
					  DrawXml.addShiftedMainTreeDraw(doc, baum, cat, pool, points,catev,"");
					}
					else {
						baum=BracketBuilder.buildPoolTreeFromData(cat, DrawOptionFormatter.currentDrawOption(),pool,dw);
						HashMap<Integer,Integer> points = new HashMap<>();
					    DrawXml.addMainTreeDraw(doc, baum, cat, pool, points,catev,"");
					}
				}
			}
		}
		else {
		      // Generated point list keys, used further down to find the categories linked to this
		      // one.
		      TreeMap<Integer, Integer> pointlists=PointListDb.getGeneratedPointListKeys();
			  Vector<String> data=PointListDb.getPools(cat);
			  boolean loadfrompointlist=false;
			  for (int i=0; i<data.size(); i++) {
				   // Arrays are sized per pool from the entry count; score holds 8 columns per
				   // entry.
				   int anzahl=PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), data.get(i));
				   String[] id = new String[anzahl];
				   String[] Vorname = new String[anzahl];
				   String[] NachName = new String[anzahl];
				   String[] Verein = new String[anzahl];
				   Float[][] score = new Float[anzahl][8];
				   String[] nat = new String[anzahl];
				   String[] sothers = new String[anzahl];
				   PointListDb.loadResultsWithIds(cat, anzahl, id, Vorname, NachName, Verein, nat, score,Translator.translate("draw.option.club.nation.long.short"),data.get(i), sothers);
				   // For these draw modes, a ScoreTablePanel is built, its HTML rows are built and
				   // its window is exited before export. The flag then makes the linked categories
				   // below do the same.
				   if ((catev.getDrawMode()==15) || (catev.getDrawMode()==16) || (catev.getDrawMode()==17) || (catev.getDrawMode()==33) || (catev.getDrawMode()==35) || (catev.getDrawMode()==36) || (catev.getDrawMode()==37) || (catev.getDrawMode()==38) || (catev.getDrawMode()==39) || (catev.getDrawMode()==42)|| (catev.getDrawMode()==44)) {
	                   loadfrompointlist=true;
					   ScoreTablePanel pt=new ScoreTablePanel(cat,Integer.parseInt(data.get(i)),Vorname,NachName,score,data.size(),true,sothers);
	                   pt.buildHtmlRows(sothers);
	                   pt.exitWindow();
				   }
				   // Each pool is added under its own pool text, with an empty last argument.
				   DrawXml.addPointListDraw(doc, cat, data.get(i),catev, id, Vorname, NachName, Verein, nat, score,sothers,"");
			  }
			  if (PointsUtils.hasCategoryValue(pointlists,cat.getCategoryNumber())) {
			    ArrayList<Integer> todo=new ArrayList<>();
			    PointsUtils.collectLinkedKeys(cat.getCategoryNumber(), cat, pointlists, todo);
			    if (todo.size()>0) {
				    Iterator<Integer> gencatkeys=pointlists.keySet().iterator();
					 while (gencatkeys.hasNext()) {
						 int key=gencatkeys.next();
						 if (todo.contains(key)) {
								 CategoryInfo gencat=CategoryDao3.findByNumber(key);
								 CompetitionSettings catevgen=CategoryDao2.loadCategory(gencat.getCategoryNumber());
						         // Linked categories are read from pool "1" only.
						         int anzahl=PointListDb.countNamedEntries(gencat, EventData.getInstance().getNumber(), "1");
								 String[] id = new String[anzahl];
								 String[] Vorname = new String[anzahl];
								 String[] NachName = new String[anzahl];
								 String[] Verein = new String[anzahl];
								 Float[][] score = new Float[anzahl][8];
								 String[] nat = new String[anzahl];
								 String[] sothers = new String[anzahl];
								 PointListDb.loadResultsWithIds(gencat, anzahl, id, Vorname, NachName, Verein, nat, score,Translator.translate("draw.option.club.nation.long.short"), "1",sothers);
								 if (loadfrompointlist) {
									 ScoreTablePanel pt=new ScoreTablePanel(cat,1,Vorname,NachName,score,1,true,sothers);
									 pt.buildHtmlRows(sothers);
									 pt.exitWindow();
								 }
								 // The linked category's own settings are passed, and its name is
								 // given as the last argument.
								 DrawXml.addPointListDraw(doc, gencat, "1",catevgen , id, Vorname, NachName, Verein, nat, score,sothers,gencat.getCategoryName());
						 }
					 }
				   }
				  }
			  }
			      // Reached from both branches; the whole document is serialised once in pretty
			      // format.
			      XMLOutputter outputter = new XMLOutputter();
			      outputter.setFormat(Format.getPrettyFormat());
			      return outputter.outputString(doc);		
		} catch (Exception ex) {}
		// Any exception, whether from a lookup, a parse or a panel call, discards the partial
		// document and gives the empty string.
		return "";
	}

        /**
         * Exports the draw with stored results. Pool trees get points by field position, round
         * robin pools get their standing text, and the final, repechage and double elimination
         * sections follow when their stored data exists.
         */
        public static String exportXmlWithRoundRobin(int catid){
                try {
		CategoryInfo cat=CategoryDao3.findByNumber(catid);
		CompetitionSettings catev=CategoryDao2.loadCategory(cat.getCategoryNumber());
		Document doc = DrawXml.createDocument(cat, catev);
                // Stays empty unless the round robin value is 1 or 2; a lookup failure is
                // swallowed, so the export goes on without standings.
                HashMap<String, String> rrpos=new HashMap<>();
                try {                    
                if ((catev.getRoundRobin()==1) || (catev.getRoundRobin()==2)) {
                   rrpos=StandingsStore.getNames(cat);
                }
                } catch (Exception ex) {}
                // Prüfe ob Round Robin Modus
		if (catev.getRoundRobin()!=5) {
			// Pools come from ResultQueries2 here, not from DrawQueries as in exportXml.
			ArrayList<String> pools=ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
			for (int i=0;i<pools.size(); i++) {
				int pool=Integer.parseInt(pools.get(i));
                            if ((catev.getRoundRobin()==1) || (catev.getRoundRobin()==2)) {
			        int z=DrawQueries.countPoolEntries(cat, pool);
                                String rrpoolstanding="";
                                try {
                                    // The standing key joins event number, category number and
                                    // pool; for example, event 3, category 17 and pool 2 give
                                    // RRPOOLSTANDING_3_17_2. A hit is cleaned before use, and a
                                    // failure leaves the text empty.
                                    if (rrpos.containsKey("RRPOOLSTANDING_"+EventData.getInstance().getNumber()+"_"+cat.getCategoryNumber()+"_"+pool)) {
                                         rrpoolstanding=NameCleaner.cleanSpacedNameUpper(rrpos.get("RRPOOLSTANDING_"+EventData.getInstance().getNumber()+"_"+cat.getCategoryNumber()+"_"+pool));
                                    }
                                } catch (Exception ex) {}
                                // Same split as in exportXml: more than 4 entries use the subtree
                                // and the shifted draw. Here the trees are built from stored data,
                                // not from a fresh layout.
                                if (z>4) {
			          SearchTree baum=BracketBuilder.buildPoolSubtree(cat, Translator.translate("draw.option.club.nation.long.short"), pool);
                                  // Points are keyed by field position and looked up with the pool
                                  // number as text.
                                  HashMap<Integer, Integer> points=ResultQueries2.getPointsByFieldPos(cat, EventData.getInstance().getNumber(), ""+pool);
				  DrawXml.addShiftedMainTreeDraw(doc, baum, cat, pool, points,catev,rrpoolstanding);
                                }
                                else {
                                  SearchTree baum=BracketBuilder.buildPoolTree(cat, Translator.translate("draw.option.club.nation.long.short"), pool);
				  HashMap<Integer,Integer> points=ResultQueries2.getPointsByFieldPos(cat, EventData.getInstance().getNumber(), ""+pool);
				  DrawXml.addMainTreeDraw(doc, baum, cat, pool, points,catev,rrpoolstanding);
                                }    
                            } else {
			       // Other round robin values use the plain pool tree with no standing text.
			       SearchTree baum=BracketBuilder.buildPoolTree(cat, Translator.translate("draw.option.club.nation.long.short"), pool);
				HashMap<Integer,Integer> points=ResultQueries2.getPointsByFieldPos(cat, EventData.getInstance().getNumber(), ""+pool);
				DrawXml.addMainTreeDraw(doc, baum, cat, pool, points,catev,"");
			    }
                          }
                            // The final tree is added only when saved pool results exist; its
                            // points come from pool "1" and it is written as pool 1.
                            if (PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())){
                                SearchTree baum=BracketBuilder.buildFinalTree(cat, Translator.translate("draw.option.club.nation.long.short"));
                                HashMap<Integer, Integer> points = PoolResultQueries.loadPointsByFieldpos(cat, EventData.getInstance().getNumber(), "1");
                                DrawXml.addPoolwinnerTreeDraw(doc, baum, cat, 1, points);
                            }
                            // Each row gives the pools text at index 0 and the repechage id at
                            // index 1; one repechage section is added per row.
                            Vector<Vector<String>> repcat=ConsolationPoolDao.getPoolNumbers(cat);
                            if (repcat.size()>0) {
                                 for (int i=0; i<repcat.size();i++) {
                                     String repid=repcat.get(i).get(1);
                                     String reppools=repcat.get(i).get(0);
                                     HashMap<Integer, String> trost1=new HashMap<>();
                                     HashMap<Integer, String> trost2=new HashMap<>();
                                     HashMap<Integer, Integer> trost1Points=new HashMap<>();
                                     HashMap<Integer, Integer> trost2Points=new HashMap<>();
                                     // Places fill trost1 and trost2, and player ids fill the
                                     // matching point maps; all four maps start empty for each
                                     // row.
                                     RepechageLoader.loadPlaces(""+repid, Translator.translate("draw.option.club.nation.long.short"), trost1, trost2);
                                     RepechageLoader.loadPlayerIds(""+repid, cat, trost1Points, trost2Points);
                                     // Only the leading digits of the pool text are used to look
                                     // up the points, so pool numbers of two or more digits keep
                                     // their own key.
                                     String reppool = reppools.replaceAll("^(\\d+).*$", "$1");
                                     HashMap<String, Integer> points = ConsolationPoolDao.getPointsByPosition(cat, EventData.getInstance().getNumber(), reppool);
                                     // The full pools text, not reppool, labels the section.
                                     DrawXml.addRepechageDraw(doc,trost1,trost1Points,trost2, trost2Points, cat,reppools,points);
                                 }     
                            }
                            // A double elimination section follows only when a bracket entry
                            // exists, and it is written as pool 1.
                            if (DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
                                 SearchTree baum=DrawTreeBuilder.buildDrawTree(cat, Translator.translate("draw.option.club.nation.long.short"));
                                 HashMap<Integer, Integer> points = DoubleEliminationDao.loadFieldPointsMap(cat, EventData.getInstance().getNumber());
                                 DrawXml.addDoubleEliminationDraw(doc,baum,cat,1,points,catev);
                            }
		} else {
		      // Same point list export as in exportXml, including the linked generated categories.
		      TreeMap<Integer, Integer> pointlists=PointListDb.getGeneratedPointListKeys();
			  Vector<String> data=PointListDb.getPools(cat);
			  boolean loadfrompointlist=false;
			  for (int i=0; i<data.size(); i++) {
				   int anzahl=PointListDb.countNamedEntries(cat, EventData.getInstance().getNumber(), data.get(i));
				   String[] id = new String[anzahl];
				   String[] Vorname = new String[anzahl];
				   String[] NachName = new String[anzahl];
				   String[] Verein = new String[anzahl];
				   Float[][] score = new Float[anzahl][8];
				   String[] nat = new String[anzahl];
				   String[] sothers = new String[anzahl];
				   PointListDb.loadResultsWithIds(cat, anzahl, id, Vorname, NachName, Verein, nat, score,Translator.translate("draw.option.club.nation.long.short"),data.get(i), sothers);
				   if ((catev.getDrawMode()==15) || (catev.getDrawMode()==16) || (catev.getDrawMode()==17) || (catev.getDrawMode()==33) || (catev.getDrawMode()==35) || (catev.getDrawMode()==36) || (catev.getDrawMode()==37) || (catev.getDrawMode()==38) || (catev.getDrawMode()==39) || (catev.getDrawMode()==42)|| (catev.getDrawMode()==44)) {
	                   loadfrompointlist=true;
					   ScoreTablePanel pt=new ScoreTablePanel(cat,Integer.parseInt(data.get(i)),Vorname,NachName,score,data.size(),true,sothers);
	                   pt.buildHtmlRows(sothers);
	                   pt.exitWindow();
				   }
				   DrawXml.addPointListDraw(doc, cat, data.get(i),catev, id, Vorname, NachName, Verein, nat, score,sothers,"");
			  }
			  if (PointsUtils.hasCategoryValue(pointlists,cat.getCategoryNumber())) {
			    ArrayList<Integer> todo=new ArrayList<>();
			    PointsUtils.collectLinkedKeys(cat.getCategoryNumber(), cat, pointlists, todo);
			    if (todo.size()>0) {
				    Iterator<Integer> gencatkeys=pointlists.keySet().iterator();
					 while (gencatkeys.hasNext()) {
						 int key=gencatkeys.next();
						 if (todo.contains(key)) {
								 CategoryInfo gencat=CategoryDao3.findByNumber(key);
								 CompetitionSettings catevgen=CategoryDao2.loadCategory(gencat.getCategoryNumber());
						         int anzahl=PointListDb.countNamedEntries(gencat, EventData.getInstance().getNumber(), "1");
								 String[] id = new String[anzahl];
								 String[] Vorname = new String[anzahl];
								 String[] NachName = new String[anzahl];
								 String[] Verein = new String[anzahl];
								 Float[][] score = new Float[anzahl][8];
								 String[] nat = new String[anzahl];
								 String[] sothers = new String[anzahl];
								 PointListDb.loadResultsWithIds(gencat, anzahl, id, Vorname, NachName, Verein, nat, score,Translator.translate("draw.option.club.nation.long.short"), "1",sothers);
								 if (loadfrompointlist) {
									 ScoreTablePanel pt=new ScoreTablePanel(cat,1,Vorname,NachName,score,1,true,sothers);
									 pt.buildHtmlRows(sothers);
									 pt.exitWindow();
								 }
								 DrawXml.addPointListDraw(doc, gencat, "1",catevgen , id, Vorname, NachName, Verein, nat, score,sothers,gencat.getCategoryName());
						 }
					 }
				   }
				  }
			  }
			      // Serialised once whichever branch ran; any exception gives the empty string
			      // instead.
			      XMLOutputter outputter = new XMLOutputter();
			      outputter.setFormat(Format.getPrettyFormat());
			      return outputter.outputString(doc);		
		} catch (Exception ex) {}
		return "";
	}
        
        /**
         * Converts XML text into a JSON object through org.json and returns it indented by 4
         * spaces; input that fails to convert gives the empty string.
         */
        public static String xmlToJson(String xml) {                        
            try {
            JSONObject jsonObj = XML.toJSONObject(xml);
            return jsonObj.toString(4);
            }
            catch (Exception e)
            {
                return "";
            }
        }

}
